package cn.rentafen.kuaixiyi.view;

import android.widget.Toast;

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
		// A null body only closes the dialog, and the button stays disabled.
		if (strResp != null) {
			try {
				object = new JSONObject(strResp);
				if (object != null) {
					if (object.getString("ret").equals("0")) {						
						Toast.makeText(owner.activity, "已经提醒", Toast.LENGTH_SHORT)
								.show();
						// 1000 * 60 * 30 = 1,800,000 ms, which is 30 minutes, with a tick every
						// 1000 ms. The button stays disabled until onFinish.
						new RemindCountDownTimer2(this, 1000 * 60 * 30,
								1000).start();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		// The button is not re-enabled here.
		DialogUtil.dismiss();
		super.onFailure(t, errorNo, strMsg);
	}
}
