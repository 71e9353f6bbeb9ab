/*
 * Drives the order list screen for user "1". It checks the nine rows, opens an order from the list
 * and confirms it in the order screen, then waits for the list row to change. For user "2", who
 * has no orders, it expects a toast instead.
 */
package cn.rentafen.kuaixiyi.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import cn.rentafen.kuaixiyi.AppTestBase;

public class MyOrderActivityTest extends AppTestBase {
	/**
	 * Renders row i with no recycled view, so each call rebuilds the pipe-separated text from the
	 * adapter's current data; this is what lets the last waitFor see the refreshed status.
	 */
	private static String row(MyOrderActivity a, int i) {
		return texts(a.orderAdapter.getView(i, null, a.listView));
	}

	@Test
	public void listOpensAnOrderAndRefreshesAfterIt() throws Exception {
		login("1");
		MyOrderActivity a = start(MyOrderActivity.class, new Intent());
		waitFor(() -> a.orderAdapter != null);
		assertEquals(9, a.orderAdapter.getCount());
		String first = row(a, 0);
		assertTrue(first, first.startsWith("蓝天洗衣|待送衣|订单号：201605011005|") && first.endsWith("|18元|"));
		assertTrue(row(a, 5).contains("待签收"));
		// Clicks list position 6; the started intent must name the order screen and carry orderId
		// "1006", while the status change is then checked on row 5.
		a.listView.performItemClick(null, 6, 6);
		Intent opened = waitForStarted(a);
		assertEquals(CopyOfAlreadyOrderActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("1006", opened.getStringExtra("orderId"));
		CopyOfAlreadyOrderActivity order = start(CopyOfAlreadyOrderActivity.class, opened);
		// Pressing OK before the order screen has loaded its state and both coupons would act on
		// empty data.
		waitFor(() -> order.state == 5 && order.couponList.size() == 2);
		order.bottomView.getOKBtn().performClick();
		waitFor(() -> row(a, 5).contains("待评价"));
	}

	@Test
	public void noOrdersSaysSo() throws Exception {
		login("2");
		start(MyOrderActivity.class, new Intent());
		waitForToast("您还没有订单");
	}
}
