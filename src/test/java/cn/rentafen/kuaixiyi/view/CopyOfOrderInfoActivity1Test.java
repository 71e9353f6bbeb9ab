/*
 * Tests for the order-confirmation screen, which shows the shop, the order time and the user's
 * addresses and places the order. open logs in a user, sets the shop on the application, passes
 * the shop name and address as intent extras and waits until addressContainer holds the expected
 * number of address rows. The small helpers read texts and default ticks from those rows. The
 * tests move the default address and check the server, place an order, edit a row's address,
 * refuse to order without a default address and send guests to the login screen.
 */
package cn.rentafen.kuaixiyi.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.rentafen.kuaixiyi.AppTestBase;
import cn.rentafen.kuaixiyi.MyApplication;
import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.myview.AppTitle;
import cn.rentafen.kuaixiyi.util.DialogUtil;

public class CopyOfOrderInfoActivity1Test extends AppTestBase {

	private static CopyOfOrderInfoActivity1 open(String user, int rows) throws Exception {
		login(user);
		// The intent carries only the shop's name and address, while the call and the placed order
		// both use this static, so it must be set before the screen starts.
		MyApplication.shopId = "13900000001";
		final CopyOfOrderInfoActivity1 a = start(CopyOfOrderInfoActivity1.class, new Intent()
				.putExtra("shop_name", "洁净洗衣店").putExtra("shop_address", "杭州市西湖区文三路88号"));
		// The row count equals the number of addresses the server returns, which is 0 for a user
		// who has none.
		waitFor(() -> a.addressContainer.getChildCount() == rows);
		return a;
	}

	private static View row(CopyOfOrderInfoActivity1 a, int i) {
		return a.addressContainer.getChildAt(i);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static boolean ticked(CopyOfOrderInfoActivity1 a, int i) {
		return ((CheckBox) row(a, i).findViewById(R.id.default_cb)).isChecked();
	}

	private static JSONObject json(String path) throws Exception {
		return JSON.parseObject(get(path));
	}

	/**
	 * Waits for the next started activity and returns only its class name.
	 */
	private static String started(CopyOfOrderInfoActivity1 a) throws Exception {
		return waitForStarted(a).getComponent().getClassName();
	}

	@Test
	public void showsAddressesAndPlacesOrderAtNewDefault() throws Exception {
		// The pattern, including its four spaces, matches the screen's time layout. Times taken
		// before and after open let the check pass even if the minute rolls over while the screen
		// starts; seconds follow the colon.
		SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd    HH:mm");
		String before = minute.format(new Date());
		CopyOfOrderInfoActivity1 a = open("1", 2);
		String after = minute.format(new Date());
		String time = text(a.getWindow().getDecorView(), R.id.cart_info_time);
		assertTrue(time, time.startsWith(before + ":") || time.startsWith(after + ":"));
		assertEquals("洁净洗衣店", text(a.getWindow().getDecorView(), R.id.cart_info_shopname));
		assertEquals("小明   13800000001", text(row(a, 0), R.id.consignee_txt));
		assertEquals("浙江省杭州市西湖区文三路100号", text(row(a, 0), R.id.address_txt));
		assertEquals("浙江省杭州市拱墅区莫干山路200号", text(row(a, 1), R.id.address_txt));
		assertTrue(ticked(a, 0));
		assertFalse(ticked(a, 1));
		a.findViewById(R.id.order_info_call_btn).performClick();
		Intent call = waitForStarted(a);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000001", call.getDataString());
		a.addressEntry.performClick();
		assertEquals(AddressManager.class.getName(), started(a));

		// Tapping the second row moves the tick to it and posts it as the new default. The test
		// waits for the progress dialog to close before asking the server, which then reports
		// address id "12".
		row(a, 1).performClick();
		assertFalse(ticked(a, 0));
		assertTrue(ticked(a, 1));
		waitFor(() -> !DialogUtil.isShowing);
		assertEquals("12", json("address/getUserAddresslist.do?userId=1").getString("defaultDZ"));
		a.confirmButton.performClick();
		waitForToast("下单成功");
		assertTrue(a.isFinishing());
		// The seeded orders have ids in the 1000s, so the order just placed is found as the record
		// with id 2000 or more. If several match, the loop keeps the last one.
		String id = null;
		for (Object o : json("order/showUserOrder.do?userId=1").getJSONObject("data").getJSONArray("records")) {
			String n = ((JSONObject) o).getString("userOrderId");
			id = Integer.parseInt(n) >= 2000 ? n : id;
		}
		JSONObject order = json("orderItem/userOrderItem.do?userId=1&orderId=" + id).getJSONArray("data")
				.getJSONObject(0);
		assertEquals("13900000001", order.getString("shopId"));
		assertEquals("浙江省杭州市拱墅区莫干山路200号", order.getString("uAddress"));
	}

	@Test
	public void editsRowAddress() throws Exception {
		CopyOfOrderInfoActivity1 a = open("1", 2);
		row(a, 1).findViewById(R.id.address_edit).performClick();
		// The edit screen is started with the exact intent that the row's edit icon launched, so
		// it opens with that row's address.
		EditManagedAddress e = start(EditManagedAddress.class, waitForStarted(a));
		assertEquals("小明", e.nameEdit.getText().toString());
		e.detailEdit.setText("莫干山路300号");
		((AppTitle) e.findViewById(R.id.title_bar)).getText().performClick();
		waitForToast("修改地址成功");
		// The null check covers the short time when the container is being rebuilt after the save.
		waitFor(() -> row(a, 1) != null && text(row(a, 1), R.id.address_txt).endsWith("300号"));
		assertEquals("浙江省杭州市拱墅区莫干山路300号", text(row(a, 1), R.id.address_txt));
	}

	@Test
	public void refusesWithoutDefaultAddressAndSendsGuestsToLogin() throws Exception {
		// User "2" has no addresses, so no rows appear, the empty-state layout shows, and
		// confirming is refused while the screen stays open.
		CopyOfOrderInfoActivity1 a = open("2", 0);
		waitFor(() -> a.emptyStateLayout.getVisibility() == View.VISIBLE);
		a.confirmButton.performClick();
		waitForToast("请设置默认地址");
		assertFalse(a.isFinishing());

		// The guest screen is built through a controller instead of start, so the test can pause
		// and resume it later.
		login("");
		ActivityController<CopyOfOrderInfoActivity1> c = Robolectric.buildActivity(CopyOfOrderInfoActivity1.class,
				new Intent()).setup();
		CopyOfOrderInfoActivity1 guest = c.get();
		guest.confirmButton.performClick();
		assertEquals(LoginActivity.class.getName(), started(guest));
		guest.addressEntry.performClick();
		assertEquals(LoginActivity.class.getName(), started(guest));
		login("1");
		// Pausing and resuming after login makes the screen load user 1's addresses, and ordering
		// then goes through.
		c.pause().resume();
		waitFor(() -> guest.addressContainer.getChildCount() == 2);
		guest.confirmButton.performClick();
		waitForToast("下单成功");
	}
}
