/*
 * Tests for the login screen. They cover checking the phone number, the send-code button and its
 * countdown, filling in the code from an incoming SMS broadcast, and registering a new user.
 * Registration stores prefs, grants a coupon and logs the push alias and tags. The other tests
 * cover refused codes, the saved default address of a known user and the agreement screen. The
 * test server records each SMS it sends, and code() and pdu() read that text to build the code and
 * the message.
 */
package cn.rentafen.kuaixiyi.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Telephony;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import cn.rentafen.kuaixiyi.AppTestBase;
import cn.rentafen.kuaixiyi.R;

public class LoginTest extends AppTestBase {
	private static LoginActivity open(String phone) {
		LoginActivity a = start(LoginActivity.class, new Intent());
		((TextView) a.findViewById(R.id.phone)).setText(phone);
		return a;
	}

	private static void sendCode(LoginActivity a) throws Exception {
		a.sendCodeButton.performClick();
		waitForToast("验证码已发送");
	}

	/** The code in the last SMS that the server sent to this mobile. */
	private String code(String mobile) {
		// Keeps only the digits of the message text, which leaves the code.
		return server.sms(mobile).replaceAll("\\D", "");
	}

	private static void login(LoginActivity a, String code) {
		a.codeInput.setText(code);
		a.findViewById(R.id.btn_login).performClick();
	}

	/** An SMS-DELIVER PDU from 10690000 with a UCS-2 text, as the radio hands it over. */
	private static byte[] pdu(String text) {
		// Fixed header, except that its last byte is replaced below by the body's byte count.
		byte[] head = { 0, 4, 8, (byte) 0x81, 0x01, (byte) 0x96, 0, 0, 0, 8, 0x52, 0x10, 0x51, 0x21, 0x43, 0, 0, 0 };
		// UTF-16BE uses two bytes per character here, so a 20-character message gives 40 bytes and
		// head[17] becomes 40. The cast keeps only the low eight bits.
		byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
		head[17] = (byte) body.length;
		// copyOf lengthens the header with zeros, and the body is then copied in right after it.
		byte[] pdu = Arrays.copyOf(head, head.length + body.length);
		System.arraycopy(body, 0, pdu, head.length, body.length);
		return pdu;
	}

	@Test
	public void loginRegistersNewUser() throws Exception {
		// A 10-digit number is refused, and the button stays enabled.
		LoginActivity a = open("1380000000");
		a.sendCodeButton.performClick();
		waitForToast("请输入手机号码");
		assertTrue(a.sendCodeButton.isEnabled());

		((TextView) a.findViewById(R.id.phone)).setText("13900009999");
		sendCode(a);
		// After sending, the button is disabled. At 30 s it still counts down, and by 61 s it
		// shows its normal label and is enabled again.
		assertFalse(a.sendCodeButton.isEnabled());
		advance(30000);
		assertTrue(a.sendCodeButton.getText().toString().endsWith("秒后重发"));
		advance(31000);
		assertEquals("获取验证码", a.sendCodeButton.getText().toString());
		assertTrue(a.sendCodeButton.isEnabled());

		// Delivers the server's SMS as a received-SMS broadcast, and the screen fills the code
		// field from it.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
				.putExtra("pdus", new Object[] { pdu(server.sms("13900009999")) }).putExtra("format", "3gpp"));
		waitFor(() -> a.codeInput.getText().toString().equals(code("13900009999")));

		a.findViewById(R.id.btn_login).performClick();
		waitFor(a::isFinishing);
		// A new user is stored with an empty addressId. The coupon grant and the push alias (the
		// user id followed by "user") arrive asynchronously, so both are polled for.
		assertEquals("13900009999", prefs().getString("userid", null));
		assertEquals("", prefs().getString("addressId", null));
		waitFor(() -> get("user/getUserCoupon.do?userId=13900009999").contains("\"avalible\":1"));
		waitFor(() -> ShadowLog.getLogsForTag("LoginActivity").toString().contains("setAlias 13900009999user code=0"));
		assertTrue(ShadowLog.getLogsForTag("LoginActivity").toString().contains("setTags [user] code=0"));
	}

	@Test
	public void refusedCodesThenKnownUser() throws Exception {
		LoginActivity a = open("13800000001");
		// The code checks run in order: an empty code, then a code entered before one was
		// requested, then a wrong code. The user stays logged out through all three.
		login(a, "");
		waitForToast("请输入验证码");
		login(a, "1234");
		waitForToast("请先获取验证码");
		sendCode(a);
		login(a, "0000");
		waitForToast("验证码错误");
		assertFalse(a.isFinishing());
		assertEquals("", prefs().getString("userid", ""));

		// A known user's default address id and text are saved to prefs once login succeeds.
		login(a, code("13800000001"));
		waitFor(() -> "11".equals(prefs().getString("addressId", null)));
		assertEquals("西湖区文三路100号", prefs().getString("default_address", null));
		assertEquals("13800000001", prefs().getString("userid", null));
	}

	@Test
	public void agreement() throws Exception {
		LoginActivity a = open("");
		// The agreement link opens AgreementActivity, whose text starts with its title and whose
		// close view finishes it.
		a.findViewById(R.id.link_agreement).performClick();
		Intent i = waitForStarted(a);
		AgreementActivity g = start(AgreementActivity.class, i);
		assertTrue(((TextView) g.findViewById(R.id.agreement_text)).getText().toString().startsWith("用户协议"));
		g.findViewById(R.id.close_view).performClick();
		assertTrue(g.isFinishing());
	}

}
