/*
 * Counts down the reminder wait and, when it ends, restores the remind button through
 * RemindCallback; each tick does nothing.
 */
package cn.rentafen.kuaixiyi.view;

import android.os.CountDownTimer;

class RemindCountDownTimer2 extends CountDownTimer {
	final RemindCallback owner;

	RemindCountDownTimer2(RemindCallback owner, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.owner = owner;
	}

	@Override
	public void onFinish() {
		owner.restoreRemindButton();
	}

	@Override
	public void onTick(long arg0) {
	}
}
