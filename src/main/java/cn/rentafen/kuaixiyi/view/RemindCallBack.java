/*
 * Handles the reply to a remind request sent by RemindClickListener. On ret "0" it confirms with a
 * toast, keeps the button greyed, sets the bottom view's button state and starts a timer that
 * restores the button when it ends; otherwise the button is restored at once.
 */
package cn.rentafen.kuaixiyi.view;

import android.widget.Toast;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.util.DialogUtil;

class RemindCallBack extends AjaxCallBack {
	final RemindClickListener remindClick;

	RemindCallBack(RemindClickListener remindClickListener) {
		remindClick = remindClickListener;
	}

	public void handleResponse(String t) {
		super.onSuccess(t);
		DialogUtil.dismissLoading();
		// Any answer but ret "0" closes the dialog and gives the button back, so the user can try again.
		if (t == null) {
			restoreRemindButton();
			return;
		}
		try {
			JSONObject obj = new JSONObject(t);
			if (obj == null) {
				return;
			}
			String ret = obj.getString("ret");
			if (ret.equals("0")) {
				Toast.makeText(remindClick.activity, "已经提醒", Toast.LENGTH_SHORT)
						.show();
				// remind_bg_2 is the same greyed background RemindClickListener set before
				// sending, so the button stays disabled for the timer's run.
				remindClick.activity.remindButton.setBackgroundResource(R.drawable.remind_bg_2);
				remindClick .activity.bottomView.setButtonState(false, "已提醒",
						"提醒商家送衣");
				// 30 * 60 * 1000 is 1,800,000 ms, thirty minutes, ticking each second; only
				// onFinish acts.
				new RemindCountDownTimer(this,
						30 * 60 * 1000, 1000).start();
			} else {
				restoreRemindButton();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			restoreRemindButton();
		}
	}

	/**
	 * Puts back the normal remind_bg_1 background and makes the button clickable again; called on
	 * the timer's end, on a failed request and on a bad reply.
	 */
	void restoreRemindButton() {
		remindClick.activity.remindButton.setBackgroundResource(R.drawable.remind_bg_1);
		remindClick.activity.remindButton.setClickable(true);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		DialogUtil.dismissLoading();
		restoreRemindButton();
		// The button is restored before the superclass handler runs.
		super.onFailure(t, errorNo, strMsg);
	}

	@Override
	public void onSuccess(Object t) {
		handleResponse((String) t);
	}
}
