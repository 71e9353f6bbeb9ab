/*
 * Handles the reply to the cash-amount request posted by CashPayCallBack: ret "0" has the order
 * activity send its refresh broadcast, any other value shows a failure toast.
 */
package cn.rentafen.kuaixiyi.view;

import android.widget.Toast;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import cn.rentafen.kuaixiyi.util.DialogUtil;

class CashPayResultCallBack extends AjaxCallBack {
	final CashPayCallBack parentCallBack;

	CashPayResultCallBack(CashPayCallBack cb) {
		parentCallBack = cb;
	}

	public void handleResult(String t) {
		super.onSuccess(t);
		// The parent callback has already closed the loading dialog; closing it again here does no
		// harm.
		DialogUtil.dismissLoading();
		try {
			JSONObject obj = new JSONObject(t);
			if (obj == null) {
				return;
			}
			String ret = obj.getString("ret");
			if (ret.equals("0")) {
				// The activity is reached through the parent callback and its click listener,
				// which both keep it in final fields.
				parentCallBack.clickListener.activity.sendRefreshBroadcast();
			} else {
				Toast.makeText(parentCallBack.clickListener.activity, "提交失败",
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
	}

	@Override
	public void onSuccess(Object t) {
		handleResult((String)t);		
	}
}
