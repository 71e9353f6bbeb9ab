/*
 * Handles the answer to the cash payment posted by PayStateCallback: handleCashPayResponse closes
 * the progress dialog and parses the body. On a "ret" of "0" it makes the order screen send its
 * refresh broadcast, and any other "ret" shows a failure toast.
 */
package cn.rentafen.kuaixiyi.view;

import android.widget.Toast;

import cn.rentafen.kuaixiyi.util.DialogUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class CashPayCallback extends AjaxCallBack {
	
	final PayStateCallback owner;
	
	CashPayCallback(PayStateCallback owner){
		this.owner = owner;
	}
	
	@Override
	public void onSuccess(Object t) {
		handleCashPayResponse((String) t);
	}
	
	public void handleCashPayResponse(String strResp){
		super.onSuccess(strResp);
		DialogUtil.dismiss();
		try {
			JSONObject object = new JSONObject(strResp);
			if(object!=null){
				if(object.getString("ret").equals("0")){
					// The activity is reached through the PayStateCallback that sent the request
					// and its PayClickListener.
					owner.owner.activity.sendRefreshBroadcast();
				}else{
					Toast.makeText(owner.owner.activity, "提交失败", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
	}
}
