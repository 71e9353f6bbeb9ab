/*
 * Tests for the feedback screen. send logs in the given user, types the text and taps the positive
 * button. A successful send clears the input, while the server's refusals (empty text, 501
 * characters, no user) keep the text and show their own toasts.
 */
package cn.rentafen.kuaixiyi.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.util.Arrays;

import org.junit.Test;

import cn.rentafen.kuaixiyi.AppTestBase;
import cn.rentafen.kuaixiyi.R;

public class FeedbackTest extends AppTestBase {
	private static RetroactionActivity send(String user, String text) throws Exception {
		login(user);
		RetroactionActivity a = start(RetroactionActivity.class, new Intent());
		a.contentInput.setText(text);
		a.findViewById(R.id.positive_button).performClick();
		return a;
	}

	@Test
	public void feedbackSent() throws Exception {
		RetroactionActivity a = send("1", "取衣服很准时");
		waitForToast("提交成功");
		assertEquals("", a.contentInput.getText().toString());
	}

	@Test
	public void refusals() throws Exception {
		send("1", "");
		waitForToast("参数不正确");
		// 501 characters is refused by the server, and the text stays in the field so it can be
		// shortened.
		char[] longText = new char[501];
		Arrays.fill(longText, '好');
		RetroactionActivity a = send("1", new String(longText));
		waitForToast("反馈信息提交失败");
		assertEquals(501, a.contentInput.getText().length());
		// With an empty login, the server reports that the user name is empty.
		send("", "取衣服很准时");
		waitForToast("用户名为空");
	}
}
