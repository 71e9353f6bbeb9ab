/*
 * Handles the answer to the send-reminder request made by RemindClickListener2. On a "ret" of "0"
 * it shows a toast and starts a RemindCountDownTimer2, so the button stays disabled for the wait.
 * restoreRemindButton gives back the blue background and clickability, and the timer also calls it
 * when it ends.
 */
package cn.rentafen.kuaixiyi.view;

import android.widget.Toast;

import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.util.DialogUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class RemindCallback extends AjaxCallBack {
	final RemindClickListener2 owner;

	RemindCallback(RemindClickListener2 owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object t) {
		handleRemindResponse((String) t);
	}

	public void handleRemindResponse(String strResp) {
		super.onSuccess(strResp);
		DialogUtil.dismiss();
		JSONObject object = null;
		// Any answer but ret "0" closes the dialog and gives the button back, so the user can try again.
		if (strResp == null) {
			restoreRemindButton();
		} else {
			try {
				object = new JSONObject(strResp);
				if (object != null) {
					if (object.getString("ret").equals("0")) {						
						Toast.makeText(owner.activity, "已经提醒", Toast.LENGTH_SHORT)
								.show();
						// 1000 * 60 * 30 ms is 30 minutes, counted down in 1-second ticks.
						new RemindCountDownTimer2(this, 1000 * 60 * 30,
								1000).start();
					} else {
						restoreRemindButton();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				restoreRemindButton();
			}
		}
	}

	void restoreRemindButton() {
		owner.activity.primaryButton.setBackgroundResource(R.drawable.btn_blue_carousel);
		owner.activity.primaryButton.setClickable(true);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		DialogUtil.dismiss();
		restoreRemindButton();
		super.onFailure(t, errorNo, strMsg);
	}
}
