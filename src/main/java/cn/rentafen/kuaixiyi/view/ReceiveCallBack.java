/*
 * Handles the reply to the receipt confirmation sent by ReceiveClickListener: ret "0" broadcasts a
 * refresh, opens the evaluation screen with shopId and orderId and closes the order screen; other
 * values show a failure toast.
 */
package cn.rentafen.kuaixiyi.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import cn.rentafen.kuaixiyi.util.DialogUtil;

class ReceiveCallBack extends AjaxCallBack {
	final ReceiveClickListener receiveClick;

	ReceiveCallBack(ReceiveClickListener ar) {
		receiveClick = ar;
	}

	public void handleResponse(String t) {
		super.onSuccess(t);
		DialogUtil.dismissLoading();
		try {
			JSONObject obj = new JSONObject(t);
			if (obj == null) {
				return;
			}
			// A reply without "ret" throws JSONException, which is only printed, so no toast is
			// shown.
			String ret = obj.getString("ret");
			if (ret.equals("0")) {
				// The broadcast is sent before finish, while the activity still exists to send it.
				receiveClick.activity.sendRefreshBroadcast();
				Toast.makeText(receiveClick.activity, "提交成功，请评价",
						Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(receiveClick.activity,
						EvaluateActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("shopId",receiveClick.activity.phone);
				bundle.putString("orderId", receiveClick.activity.orderId);
				intent.putExtras(bundle);
				receiveClick.activity.startActivity(intent);
				// Finishing means Back from the evaluation screen skips the order screen.
				receiveClick.activity.finish();
			} else {
				Toast.makeText(receiveClick.activity, "签收失败",
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		// The dialog is closed before the superclass handler runs, so it is gone whatever that
		// does.
		DialogUtil.dismissLoading();
		super.onFailure(t, errorNo, strMsg);
	}

	@Override
	public void onSuccess(Object t) {
		handleResponse((String) t);
	}
}
