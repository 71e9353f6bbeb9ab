/*
 * Tests for the rating screen: the comment counter and tip, the refusals (no rating, an already
 * rated order, a network failure), and a successful rating that leads to FinishActivity.
 * FinishActivity's button then shows whether user 1 already keeps the shop as a favourite. open
 * logs in user "1" and passes the order and shop ids. endButton opens FinishActivity for a shop
 * and returns its confirm button.
 */
package cn.rentafen.kuaixiyi.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.rentafen.kuaixiyi.AppTestBase;
import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.util.DialogUtil;

public class EvaluateActivityTest extends AppTestBase {
	private static EvaluateActivity open(String orderId, String shopId) {
		login("1");
		return start(EvaluateActivity.class, new Intent().putExtra("orderId", orderId).putExtra("shopId", shopId));
	}

	private static Button endButton(String shopId) {
		Intent i = new Intent().putExtra("shopId", shopId).putExtra("userId", "1");
		return (Button) start(FinishActivity.class, i).findViewById(R.id.finish_confirm_button);
	}

	@Test
	public void countTipAndRefusals() throws Exception {
		EvaluateActivity a = open("1009", "13900000001");
		EditText input = (EditText) a.findViewById(R.id.evaluate_content_input);
		TextView count = (TextView) a.findViewById(R.id.evaluate_count);
		// Whitespace is not counted, so "洗 得\n很好" counts as 4 characters. The counter shows 50 − 4
		// = 46 and the tip asks for 10 − 4 = 6 more.
		input.setText("洗 得\n很好");
		assertEquals("46", count.getText().toString());
		assertEquals("还差6个字", a.tipView.getText().toString());
		// 11 characters gives 50 − 11 = 39 left, and since the 10-character minimum is met, the
		// tip changes to an acknowledgement.
		input.setText("衣服洗得很干净，很及时");
		assertEquals("39", count.getText().toString());
		assertEquals("好的，我知道了", a.tipView.getText().toString());
		input.setText(new String(new char[60]).replace('\0', '好'));
		// 60 characters takes the counter to 0 rather than −10.
		assertEquals("0", count.getText().toString());
		// With no rating set, submitting is refused before any request is sent.
		a.findViewById(R.id.evaluate_confirm_button).performClick();
		assertEquals("请给商家评价", ShadowToast.getTextOfLatestToast());
		// One rating is enough to pass the local check. Order 1009 is already rated, so the server
		// refuses it.
		a.speedBar.setRating(3);
		a.findViewById(R.id.evaluate_confirm_button).performClick();
		waitForToast("该订单已经评价过了");
		// A failed request shows a failure toast and also closes the loading dialog.
		offline();
		a.findViewById(R.id.evaluate_confirm_button).performClick();
		waitForToast("提交失败");
		assertFalse(DialogUtil.isShowing);
	}

	@Test
	public void ratingSentThenTheEndScreen() throws Exception {
		// Order 1007 is rated with attitude 5, quality 4 and speed 3. The screen finishes, opens
		// FinishActivity with the shop and user ids, and the server stores state 9 with each level
		// and the comment.
		EvaluateActivity a = open("1007", "13900000002");
		a.attitudeBar.setRating(5);
		a.qualityBar.setRating(4);
		a.speedBar.setRating(3);
		((EditText) a.findViewById(R.id.evaluate_content_input)).setText("衣服洗得很干净，下次还来");
		a.findViewById(R.id.evaluate_confirm_button).performClick();
		Intent end = waitForStarted(a);
		assertTrue(a.isFinishing());
		assertEquals(FinishActivity.class.getName(), end.getComponent().getClassName());
		assertEquals("13900000002", end.getStringExtra("shopId"));
		assertEquals("1", end.getStringExtra("userId"));
		String order = get("orderItem/userOrderItem.do?userId=1&orderId=1007");
		for (String field : new String[] { "\"orderState\":9", "\"pl_content\":\"衣服洗得很干净，下次还来\"",
				"\"service_attitude_level\":5", "\"service_quality_level\":4", "\"service_speed_level\":3" }) {
			assertTrue(order, order.contains(field));
		}
		// User 1 has not kept shop 2 as a favourite, so the button offers to add it and is
		// enabled. Shop 1 is already kept, so its button reads as kept and is disabled.
		Button notCollected = endButton("13900000002");
		waitFor(() -> notCollected.getText().toString().equals("收藏商家"));
		assertTrue(notCollected.isEnabled());
		Button collected = endButton("13900000001");
		waitFor(() -> collected.getText().toString().equals("已收藏"));
		assertFalse(collected.isEnabled());
	}
}
