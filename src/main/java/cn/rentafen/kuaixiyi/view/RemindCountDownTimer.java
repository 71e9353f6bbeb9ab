package cn.rentafen.kuaixiyi.view;

import android.os.CountDownTimer;

import cn.rentafen.kuaixiyi.R;

/**
 * Restores the remind button's look and clickability when the countdown ends. onTick does nothing.
 */
class RemindCountDownTimer extends CountDownTimer {
	final RemindCallBack callBack;

	RemindCountDownTimer(RemindCallBack rc, long startTime, long interval) {
		super(startTime, interval);
		callBack = rc;
	}

	@Override
	public void onFinish() {
		callBack.remindClick.activity.remindButton.setBackgroundResource(R.drawable.remind_bg_1);
		callBack.remindClick.activity.remindButton.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {

	}
}
