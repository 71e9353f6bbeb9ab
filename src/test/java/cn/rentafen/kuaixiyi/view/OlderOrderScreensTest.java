/*
 * Checks two order screens by reading all text in each window. The order-state screen gets an
 * Order extra for id 1003 and must show its number, shop, a clothing line, the total and the
 * coupons. The price table for one shop lists its groups and shows the second group's items once
 * that group is expanded.
 */
package cn.rentafen.kuaixiyi.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Test;

import cn.rentafen.kuaixiyi.AppTestBase;
import cn.rentafen.kuaixiyi.bean.Order;

public class OlderOrderScreensTest extends AppTestBase {
	private static String screen(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	@Test
	public void orderStateScreenShowsItsOrder() throws Exception {
		login("1");
		Order order = new Order();
		order.setUserOrderId("1003");
		order.setUserOrderNo("201605011003");
		order.setOrderDate("2016-05-01 10:00:00");
		order.setShopName("洁净洗衣店");
		OrderStateInfoActivity a = start(OrderStateInfoActivity.class, new Intent().putExtra("order", order));
		waitFor(() -> screen(a).contains("衣物信息(总价:41.0元)|") && screen(a).contains("20元现金劵可用"));
		String shown = screen(a);
		// Each value is followed by "|", so the pipe pins the match to a whole text field rather
		// than a prefix of a longer one.
		assertTrue(shown, shown.contains("201605011003|") && shown.contains("洁净洗衣店|")
				&& shown.contains("衬衫|8.0元|2件|") && shown.contains("您有一张5元现金劵可用|"));
		((CheckBox) a.findViewById(1)).performClick();
		((CheckBox) a.findViewById(0)).performClick();
		// The checkbox with id 1 is clicked first, then id 0; payMode must equal the first item's
		// id, so the later click decides.
		assertEquals(a.items.get(0).getId(), a.payMode);
	}

	@Test
	public void priceTableShowsTheShopsPrices() throws Exception {
		PriceTableActivity a = start(PriceTableActivity.class,
				new Intent().putExtra("shopId", "13900000001").putExtra("userId", "1"));
		waitFor(() -> screen(a).contains("|洗衣|洗鞋|"));
		a.priceList.expandGroup(1);
		waitFor(() -> screen(a).contains("|洗衣|洗鞋|运动鞋|￥15|皮鞋|￥20|"));
	}
}
