/*
 * Counts down on the send-code button. Each tick shows whole seconds left, so 59500 ms shows 59 by
 * integer division; on finish the label resets and the button is enabled again.
 */
package cn.rentafen.kuaixiyi.view;

import android.os.CountDownTimer;

// 验证码倒计时
class SendCodeTimer extends CountDownTimer {
	final LoginActivity activity;

	SendCodeTimer(LoginActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.sendCodeButton.setText(millisUntilFinished / 1000 + "秒后重发");
	}

	@Override
	public void onFinish() {
		activity.sendCodeButton.setText("获取验证码");
		activity.sendCodeButton.setEnabled(true);
	}
}
