/*
 * Tests for the home screen: the grid entries, the update check, the bottom bar, the banners and
 * the back key. They also cover the server being down and the network being missing. home() starts
 * the screen and waits until the banner flow holds three views. open taps one grid entry after
 * checking its label and returns the started screen's class name, or null if none started. The
 * orders and coupons entries lead to the login screen when no user is logged in, and a missing
 * network makes the screen open NetWorkUnConnActivity.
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
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.rentafen.kuaixiyi.AppTestBase;
import cn.rentafen.kuaixiyi.R;

public class HomeTest extends AppTestBase {
	private static HomeActivity home() throws Exception {
		HomeActivity home = start(HomeActivity.class, null);
		waitFor(() -> home.viewFlow.getChildCount() == 3);
		return home;
	}

	/** Taps entry i (checking its label) and returns the screen it opens, if any. */
	private static String open(HomeActivity home, int i, String label) {
		// The GridView sits inside the pull-to-refresh wrapper, so the entry is clicked on the
		// inner grid with i as both its position and its id.
		GridView grid = ((PullToRefreshGridView) home.findViewById(R.id.home_grid)).getRefreshableView();
		View row = grid.getChildAt(i);
		assertEquals(label, ((TextView) row.findViewById(R.id.home_grid_text)).getText().toString());
		grid.performItemClick(row, i, i);
		return screen(shadowOf(home).getNextStartedActivity());
	}

	private static String screen(Intent intent) {
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void entriesOpenTheirScreens() throws Exception {
		login("1");
		HomeActivity home = home();
		assertEquals(MapActivity.class.getName(), open(home, 0, "附近洗衣店"));
		assertEquals(MyOrderActivity.class.getName(), open(home, 1, "我的订单"));
		assertEquals(CouponActivity.class.getName(), open(home, 2, "我的优惠券"));
		// Checking for updates opens a dialog with the update notes, not a new screen.
		assertNull(open(home, 3, "检查更新"));
		AlertDialog update = dialog("更新提醒");
		assertEquals("修复了一些问题，提升了稳定性", shadowOf(update).getMessage().toString());
		// The home button on the home screen starts nothing, while the mine button opens
		// MyCenterActivity.
		home.findViewById(R.id.home_bottom_home).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());
		home.findViewById(R.id.home_bottom_mine).performClick();
		assertEquals(MyCenterActivity.class.getName(), screen(shadowOf(home).getNextStartedActivity()));
	}

	@Test
	public void bottomBarOnMineLeadsHome() throws Exception {
		login("1");
		MyInfoActivity mine = start(MyInfoActivity.class, null);
		mine.findViewById(R.id.home_bottom_mine).performClick();
		// On MyInfoActivity the mine button starts nothing, and the home button leads to
		// HomeActivity.
		assertNull(shadowOf(mine).getNextStartedActivity());
		mine.findViewById(R.id.home_bottom_home).performClick();
		assertEquals(HomeActivity.class.getName(), screen(shadowOf(mine).getNextStartedActivity()));
	}

	@Test
	public void ordersAndCouponsAskForLoginFirst() throws Exception {
		// No login was done, so both entries go to the login screen.
		HomeActivity home = home();
		assertEquals(LoginActivity.class.getName(), open(home, 1, "我的订单"));
		assertEquals(LoginActivity.class.getName(), open(home, 2, "我的优惠券"));
	}

	@Test
	public void bannersShowAndOpenTheirPicture() throws Exception {
		HomeActivity home = home();
		// Banner i (0 to 2) loads bannerN.png with N = i + 1 from the server's files folder.
		for (int i = 0; i < 3; i++) {
			String url = ((NetworkImageView) home.viewFlow.getChildAt(i)).getImageURL();
			assertTrue(url, url.endsWith("/ssm/files/banner" + (i + 1) + ".png"));
		}
		// After selecting the third banner, a down and an up at the same point count as a tap. The
		// tap opens FlowActivity with image_id 2, which is the selected index.
		home.viewFlow.setSelection(2);
		long t = SystemClock.uptimeMillis();
		home.viewFlow.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
		home.viewFlow.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 20, 20, 0));
		Intent banner = shadowOf(home).getNextStartedActivity();
		assertEquals(FlowActivity.class.getName(), screen(banner));
		assertEquals(2, banner.getIntExtra("image_id", -1));
		FlowActivity flow = start(FlowActivity.class, banner);
		// Each poll moves the clock on by 100 ms so the image load can finish. The wait ends once
		// a drawable with an intrinsic height of 24 is shown.
		waitFor(() -> {
			advance(100);
			return flow.bannerView.getDrawable() != null && flow.bannerView.getDrawable().getIntrinsicHeight() == 24;
		});
	}

	@Test
	public void secondBackLeaves() throws Exception {
		HomeActivity home = start(HomeActivity.class, null);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The same back event is sent twice. The first shows the "press again to exit" toast and
		// keeps the screen open, and the second finishes it.
		home.dispatchKeyEvent(back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.dispatchKeyEvent(back);
		assertTrue(home.isFinishing());
	}

	@Test
	public void failedBannersTellWhyAndNoNetworkOpensItsScreen() throws Exception {
		// With the server stopped, the banner load fails with a server-down toast, and no screen
		// is started.
		server.stop();
		HomeActivity home = start(HomeActivity.class, null);
		waitForToast("服务器罢工了，估计是停电了，请您稍后再试");
		assertNull(shadowOf(home).getNextStartedActivity());
		// With no active network, checking for updates only shows a "not connected" toast.
		shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertNull(open(home, 3, "检查更新"));
		assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
		// A home screen started without a network shows a toast and opens NetWorkUnConnActivity.
		// That screen's button opens the wireless settings and finishes itself.
		HomeActivity offline = start(HomeActivity.class, null);
		waitForToast("小样，又逗我，连网都没有");
		assertEquals(NetWorkUnConnActivity.class.getName(), screen(waitForStarted(offline)));
		NetWorkUnConnActivity unconn = start(NetWorkUnConnActivity.class, null);
		unconn.findViewById(R.id.network_setting_button).performClick();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(unconn).getNextStartedActivity().getAction());
		assertTrue(unconn.isFinishing());
	}
}
