/*
 * Reports the result of the verification-code request. ret "0" shows a success toast and returns
 * early; any other ret, an unparsable reply or a network failure falls through to sendFailed.
 */
package cn.rentafen.kuaixiyi.view;

import android.widget.Toast;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

// 发送验证码的结果
class SendCodeCallback extends AjaxCallBack {
	final LoginActivity activity;

	SendCodeCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		try {
			if (new JSONObject((String) t).getString("ret").equals("0")) {
				Toast.makeText(activity, "验证码已发送", Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		sendFailed();
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		sendFailed();
	}

	/**
	 * Re-enables the send button so the user can try again at once.
	 */
	private void sendFailed() {
		Toast.makeText(activity, "验证码发送失败", Toast.LENGTH_SHORT).show();
		activity.sendCodeButton.setEnabled(true);
	}
}
