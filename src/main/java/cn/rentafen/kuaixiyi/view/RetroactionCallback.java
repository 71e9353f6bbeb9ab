/*
 * Reports the result of a feedback submission on its screen. handleRetroactionResponse closes the
 * dialog, reads "ret" as an integer and shows one toast per code. Codes -1, -2 and -3 give their
 * error messages, and 0 shows success and clears the content input.
 */
package cn.rentafen.kuaixiyi.view;

import android.widget.Toast;

import cn.rentafen.kuaixiyi.util.DialogUtil;
import cn.rentafen.kuaixiyi.util.LogUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class RetroactionCallback extends AjaxCallBack {
	final RetroactionActivity activity;

	RetroactionCallback(RetroactionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object t) {
		handleRetroactionResponse((String) t);
	}

	public void handleRetroactionResponse(String strResp) {
		super.onSuccess(strResp);
		LogUtil.log("RetroactionActivity", strResp);
		DialogUtil.dismiss();
		try {
			JSONObject object = new JSONObject(strResp);
			if (object != null) {
				String respCode = object.getString("ret");
				// Codes other than -1, -2, -3 and 0 show no toast.
				switch (Integer.parseInt(respCode)) {
				case -1:
					Toast.makeText(activity, "用户名为空", Toast.LENGTH_SHORT).show();
					break;
				case -2:
					Toast.makeText(activity, "参数不正确", Toast.LENGTH_SHORT).show();
					break;
				case -3:
					Toast.makeText(activity, "反馈信息提交失败", Toast.LENGTH_SHORT)
							.show();
					break;
				case 0:
					Toast.makeText(activity, "提交成功", Toast.LENGTH_SHORT).show();
					activity.contentInput.setText("");
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		DialogUtil.dismiss();
		// The failure toast shows the message text passed in by the library.
		Toast.makeText(activity, "strMsg=" + strMsg, Toast.LENGTH_SHORT).show();
	}

}
