/*
 * Countdown whose only effect is restoring the remind button through its callback when the time
 * runs out; ticks do nothing.
 */
package cn.rentafen.kuaixiyi.view;

import android.os.CountDownTimer;

class RemindCountDownTimer extends CountDownTimer {
	final RemindCallBack callBack;

	RemindCountDownTimer(RemindCallBack rc, long startTime, long interval) {
		super(startTime, interval);
		callBack = rc;
	}

	@Override
	public void onFinish() {
		callBack.restoreRemindButton();
	}

	@Override
	public void onTick(long millisUntilFinished) {

	}
}
