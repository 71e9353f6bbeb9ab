/*
 * Fills the login code field from an incoming SMS. The bodies of all message parts are joined,
 * because a long text arrives split, and extractCode picks the code out. Nothing is written when
 * it returns null.
 */
package cn.rentafen.kuaixiyi.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

// 短信到达时自动填入验证码
class SmsReceiver extends BroadcastReceiver {
	final LoginActivity activity;

	SmsReceiver(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Telephony.Sms.Intents.getMessagesFromIntent needs API level 19 or later.
		SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
		if (messages == null) {
			return;
		}
		StringBuilder text = new StringBuilder();
		for (SmsMessage message : messages) {
			if (message != null) {
				text.append(message.getMessageBody());
			}
		}
		String code = activity.extractCode(text.toString());
		if (code != null) {
			activity.codeInput.setText(code);
		}
	}
}
