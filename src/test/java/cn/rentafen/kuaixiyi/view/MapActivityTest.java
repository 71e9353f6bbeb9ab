/*
 * Tests for the map screen, run at a fixed screen size so the shops being tapped fall inside the
 * view. open starts the screen and waits for four merchants. point projects a latitude and
 * longitude to a screen pixel through the map, and touch sends a down and an up event, where the
 * same point makes a tap and different points make a drag. The device's location becomes the map
 * centre and is stored in prefs. Tapping a shop shows its info window, which opens the shop's
 * details, and tapping elsewhere hides it. Dragging loads shops further away. Without a location a
 * dialog asks to turn it on.
 */
package cn.rentafen.kuaixiyi.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.rentafen.kuaixiyi.AppTestBase;
import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.bean.AccountInfo;

// A screen large enough that the shops tapped lie on it
@Config(qualifiers = "w480dp-h800dp")
public class MapActivityTest extends AppTestBase {
	/**
	 * Set by open, which must run before point, touch or tapShop.
	 */
	private MapActivity map;

	private void open() throws Exception {
		map = start(MapActivity.class, null);
		waitFor(() -> map.merchantList.size() == 4);
	}

	private Point point(double lat, double lng) {
		return map.baiduMap.getProjection().toScreenLocation(new LatLng(lat, lng));
	}

	private void touch(Point down, Point up) {
		map.mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, down.x, down.y, 0));
		map.mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, up.x, up.y, 0));
	}

	/**
	 * Taps the shop's projected pixel, waits until its info window is attached to the map view,
	 * and returns the shop name shown in it.
	 */
	private String tapShop(double lat, double lng) throws Exception {
		Point p = point(lat, lng);
		touch(p, p);
		waitFor(() -> map.infoView != null && map.infoView.getParent() == map.mapView);
		return ((TextView) map.infoView.findViewById(R.id.title_text)).getText().toString();
	}

	@Test
	public void showsShopsAroundTheDeviceAndFollowsTheMap() throws Exception {
		login("1");
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(30.339);
		fix.setLongitude(120.146);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		open();
		assertEquals("30.339", prefs().getString("latitude", ""));
		assertEquals("120.146", prefs().getString("longitude", ""));
		// The stored fix projects to the exact centre of the map view.
		assertEquals(new Point(map.mapView.getWidth() / 2, map.mapView.getHeight() / 2), point(30.339, 120.146));

		assertEquals("洁净洗衣店", tapShop(30.335, 120.132));
		// The info window opens the shop's details and marks the intent as coming from the map.
		map.infoView.performClick();
		Intent details = shadowOf(map).getNextStartedActivity();
		assertTrue(details.getBooleanExtra("isMap", false));
		TextView name = start(BusinessDetailsActivity.class, details).findViewById(R.id.business_name);
		assertEquals("洁净洗衣店", name.getText().toString());
		Point centre = point(30.339, 120.146);
		// Tapping the empty centre removes the info window from the map.
		touch(centre, centre);
		assertNull(map.infoView.getParent());

		// Dragging from a point north-east of the centre back to the centre pans the map. That
		// brings the distant shop into the loaded list, so the test waits for it to appear.
		touch(point(30.36, 120.159), centre);
		waitFor(() -> map.merchantList.stream().anyMatch(s -> "远方洗护中心".equals(((AccountInfo) s).getShopName())));
		assertEquals("远方洗护中心", tapShop(30.38, 120.17));

		// The locate button moves the device fix back to the centre pixel. The title's right
		// button opens the shop list.
		map.findViewById(R.id.btn_locate).performClick();
		assertEquals(centre, point(30.339, 120.146));
		map.findViewById(R.id.title_right).performClick();
		assertEquals(BusinessListActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void noPositionAsksToTurnLocationOn() throws Exception {
		open();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("定位服务已关闭", shadowOf(dialog).getTitle().toString());
		// With no fix, a fallback latitude is stored. Shops can still be tapped while the dialog
		// is open.
		assertEquals("30.331505", prefs().getString("latitude", ""));
		assertEquals("洁净洗衣店", tapShop(30.335, 120.132));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// advance(0) runs work already posted, so the settings screen starts and the dialog
		// closes.
		advance(0);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(map).getNextStartedActivity().getAction());
		assertFalse(dialog.isShowing());
	}
}
