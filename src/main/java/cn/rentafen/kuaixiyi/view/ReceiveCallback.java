/*
 * Handles the reply to the sign-for-delivery request from ReceiveClickListener2. On ret 0 it asks
 * the user to rate the order, broadcasts a refresh, opens EvaluateActivity with the order id and
 * shop id and finishes the state screen; any other ret shows a failure toast. Both network
 * failures and replies hide the loading dialog.
 */
package cn.rentafen.kuaixiyi.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.rentafen.kuaixiyi.util.DialogUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ReceiveCallback extends AjaxCallBack<Object> {
    final ReceiveClickListener2 parent;

    ReceiveCallback(ReceiveClickListener2 clickListener) {
    	this.parent = clickListener;
    }

    @Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	    DialogUtil.dismissLoading();
	    super.onFailure(t, errorNo, strMsg);
	}

    @Override
	public void onSuccess(Object t) {
	    handleSignResponse((String)t);
	}
    
    public void handleSignResponse(String response) {
	    super.onSuccess(response);
		DialogUtil.dismissLoading();
		try {
			JSONObject json = new JSONObject(response);
			if(json==null){
				
			}else{
				if(json.getString("ret").equals("0")){//签收成功
					Toast.makeText(parent.activity, "签收成功，请评价", Toast.LENGTH_SHORT).show();
					
					parent.activity.sendRefreshBroadcast();
					
					Intent intent = new Intent(parent.activity,EvaluateActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("orderId", parent.activity.order.getUserOrderId());
					bundle.putString("shopId", parent.activity.order.getShopId());
					intent.putExtras(bundle);
					parent.activity.startActivity(intent);
					// Finishing after the launch removes the state screen, so going back skips it.
					parent.activity.finish();
					
				}else{
					Toast.makeText(parent.activity, "签收失败", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
