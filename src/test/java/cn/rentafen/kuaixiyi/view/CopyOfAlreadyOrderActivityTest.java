/*
 * Robolectric tests that drive the order-detail screen against the test server from AppTestBase.
 * They cover coupon choice and the resulting total, Alipay result codes, cash payment, delivery
 * reminders, signing for an order and showing a rated order. Every test enters through open, which
 * logs in user "1" and waits until the screen has loaded the order. Several steps change order
 * state on the server, through cash payment or the state-update call, so later reads through get
 * or a reopened screen show the new state.
 */
package cn.rentafen.kuaixiyi.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.rentafen.kuaixiyi.AppTestBase;
import cn.rentafen.kuaixiyi.R;

public class CopyOfAlreadyOrderActivityTest extends AppTestBase {
	/**
	 * Starts the screen for orderId and polls until it reports the expected state and exactly two
	 * coupons. Assertions therefore never run against a half-loaded screen, and the logged-in user
	 * must have two usable coupons.
	 */
	private static CopyOfAlreadyOrderActivity open(String orderId, int state) throws Exception {
		login("1");
		CopyOfAlreadyOrderActivity a = start(CopyOfAlreadyOrderActivity.class,
				new Intent().putExtra("orderId", orderId));
		waitFor(() -> a.state == state && a.couponList.size() == 2);
		return a;
	}

	@Test
	public void couponsOneAtATimeAndTheTotal() throws Exception {
		CopyOfAlreadyOrderActivity a = open("1003", 3);
		String shown = texts(a.getWindow().getDecorView());
		assertTrue(shown, shown.contains("衬衫|2|8.0|") && shown.contains("运动鞋|1|15.0|")
				&& shown.contains("5元洗衣劵可用|") && shown.contains("20元洗衣劵可用|"));
		// The coupon boxes are looked up by ids 0 and 1, so the screen must give each coupon box
		// its list position as its id.
		CheckBox five = (CheckBox) a.findViewById(0), twenty = (CheckBox) a.findViewById(1);
		// The total with no coupon is 41, as the last steps and the cash test show. Ticking the 5
		// coupon gives 41 − 5 = 36, and switching to the 20 coupon gives 41 − 20 = 21. The boxes
		// are exclusive, so ticking one clears the other.
		five.performClick();
		assertEquals(36, a.totalFee, 1e-9);
		twenty.performClick();
		assertFalse(five.isChecked());
		assertEquals(21, a.totalFee, 1e-9);
		// This is the pay path that cashPays uses for cash. With a coupon still ticked it is
		// refused with a toast saying coupons only work with Alipay.
		a.bottomView.getPayView().performClick();
		assertEquals("优惠劵只可用于支付宝支付", ShadowToast.getTextOfLatestToast());
		five.performClick();
		assertFalse(twenty.isChecked());
		// couponIndex holds the chosen coupon's id, not its position in the list.
		assertEquals(a.couponList.get(0).getId(), a.couponIndex);
		// Clicking the ticked box again clears it, and the total goes back to the full 41.
		five.performClick();
		assertEquals(41, a.totalFee, 1e-9);
		get("order/userUodateState.do?userId=1&orderId=1005&state=3");
		CopyOfAlreadyOrderActivity cheap = open("1005", 3);
		((CheckBox) cheap.findViewById(1)).performClick();
		// The 20 coupon is larger than this order's fee, but the total stops at 0.01 instead of
		// reaching zero or going negative.
		assertEquals(0.01, cheap.totalFee, 1e-9);
	}

	@Test
	public void alipayResultUnpaidConfirmingPaid() throws Exception {
		CopyOfAlreadyOrderActivity a = open("1003", 3);
		// The runnable is run on the test thread with an empty order string. Before any test
		// result is set, the screen reports the payment as failed.
		new AlipayPayRunnable(a, "").run();
		waitForToast("支付失败");
		// Status 8000 leads to the "still confirming" toast, and 9000 to success. Only the success
		// case updates the status text and hides the bottom bar.
		PayTask.setTestResult("resultStatus={8000};memo={};result={}");
		new AlipayPayRunnable(a, "").run();
		waitForToast("支付结果确认中");
		PayTask.setTestResult("resultStatus={9000};memo={};result={}");
		new AlipayPayRunnable(a, "").run();
		waitForToast("支付成功");
		assertEquals("等待送衣(支付宝支付)", a.statusText.getText().toString());
		assertEquals(View.GONE, a.bottomView.getVisibility());
	}

	@Test
	public void cashPays() throws Exception {
		CopyOfAlreadyOrderActivity a = open("1003", 3);
		a.bottomView.getPayView().performClick();
		waitForToast("支付成功");
		assertEquals("等待送衣(现金支付)", a.statusText.getText().toString());
		// The cash payment is recorded asynchronously, so the test polls until the server stores
		// cash 41.0 and then checks state 4 and payment type 0.
		waitFor(() -> get("orderItem/userOrderItem.do?userId=1&orderId=1003").contains("\"cash\":\"41.0\""));
		String order = get("orderItem/userOrderItem.do?userId=1&orderId=1003");
		assertTrue(order, order.contains("\"orderState\":4") && order.contains("\"payment\":0"));
	}

	@Test
	public void remindTooEarlyThenInTimeThenLocked() throws Exception {
		// Order 1005 has only just been paid, so a reminder is refused because less than 48 hours
		// have passed.
		open("1005", 4).remindButton.performClick();
		assertEquals("付款48小时后可提醒送衣", ShadowToast.getTextOfLatestToast());
		CopyOfAlreadyOrderActivity a = open("1004", 4);
		// While offline the reminder request fails, and the button becomes clickable again so the
		// user can retry.
		offline();
		a.remindButton.performClick();
		waitFor(a.remindButton::isClickable);
		online();
		a.remindButton.performClick();
		waitForToast("已经提醒");
		assertTrue(texts(a.bottomView).startsWith("已提醒|"));
		assertFalse(a.remindButton.isClickable());
		// After a successful reminder the button stays locked for 29 minutes (1,740,000 ms) and
		// unlocks once the 30th minute has passed.
		advance(29 * 60000);
		assertFalse(a.remindButton.isClickable());
		advance(60000);
		assertTrue(a.remindButton.isClickable());
	}

	@Test
	public void signsThenGoesOnToRate() throws Exception {
		CopyOfAlreadyOrderActivity a = open("1006", 5);
		// In state 5 the OK button signs for the order, then starts EvaluateActivity with the
		// order and shop ids and finishes this screen.
		a.bottomView.getOKBtn().performClick();
		Intent rate = waitForStarted(a);
		assertEquals("提交成功，请评价", ShadowToast.getTextOfLatestToast());
		assertEquals(EvaluateActivity.class.getName(), rate.getComponent().getClassName());
		assertEquals("1006", rate.getStringExtra("orderId"));
		assertEquals("13900000001", rate.getStringExtra("shopId"));
		assertTrue(a.isFinishing());
		// Once the order is signed (state 6), the same button goes straight to rating without
		// signing again.
		CopyOfAlreadyOrderActivity signed = open("1006", 6);
		signed.bottomView.getOKBtn().performClick();
		assertEquals("1006", shadowOf(signed).getNextStartedActivity().getStringExtra("orderId"));
	}

	@Test
	public void ratedOrderShowsItsRatingsAndCallsTheShop() throws Exception {
		// A rated order in state 9 shows its three stored ratings (quality 4, speed 5, attitude 5)
		// and the comment. The call icon dials the shop's number.
		CopyOfAlreadyOrderActivity a = open("1009", 9);
		assertEquals("已评价(现金支付)", a.statusText.getText().toString());
		assertEquals(4, ((RatingBar) a.findViewById(R.id.order_detail_quality_bar)).getRating(), 0);
		assertEquals(5, ((RatingBar) a.findViewById(R.id.order_detail_speed_bar)).getRating(), 0);
		assertEquals(5, ((RatingBar) a.findViewById(R.id.order_detail_attitude_bar)).getRating(), 0);
		assertTrue(a.findViewById(R.id.order_detail_rate).isShown());
		assertEquals("洗得很干净，送衣也很及时", ((TextView) a.findViewById(R.id.order_detail_comment)).getText().toString());
		a.findViewById(R.id.order_call_icon).performClick();
		assertTrue(shadowOf(a).getNextStartedActivity().getDataString().endsWith("13900000001"));
	}
}
