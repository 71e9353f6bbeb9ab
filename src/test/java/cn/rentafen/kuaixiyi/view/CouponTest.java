/*
 * Checks the coupon list screen. User "1" sees three coupons, the first usable at ¥5 and the third
 * unusable at ¥10, and user "2", who has none, gets a "no coupons" toast.
 */
package cn.rentafen.kuaixiyi.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import cn.rentafen.kuaixiyi.AppTestBase;
import cn.rentafen.kuaixiyi.R;

public class CouponTest extends AppTestBase {
	/**
	 * Builds the row view straight from the adapter and joins its amount and state texts with one
	 * space.
	 */
	private static String row(CouponActivity a, int i) {
		View row = a.adapter.getView(i, null, a.listView);
		return ((TextView) row.findViewById(R.id.coupon_item_amount)).getText() + " "
				+ ((TextView) row.findViewById(R.id.coupon_item_state)).getText();
	}

	@Test
	public void couponsListed() throws Exception {
		login("1");
		CouponActivity a = start(CouponActivity.class, new Intent());
		// The adapter is only set once the coupon list has loaded, so a non-null adapter means the
		// data is in.
		waitFor(() -> a.adapter != null);
		assertEquals(3, a.adapter.getCount());
		assertEquals("￥5元 可使用", row(a, 0));
		assertEquals("￥10元 不可用", row(a, 2));
	}

	@Test
	public void noCoupons() throws Exception {
		login("2");
		start(CouponActivity.class, new Intent());
		waitForToast("暂无优惠劵");
	}
}
