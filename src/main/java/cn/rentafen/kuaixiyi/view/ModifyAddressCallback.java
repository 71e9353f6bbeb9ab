/*
 * Handles the reply to an address edit on AddAddressActivity: on ret 0 it confirms, broadcasts the
 * new address text so address lists can refresh, and closes the screen with a fade. Other results
 * and malformed JSON show a retry toast, while a network failure only hides the loading dialog.
 */
package cn.rentafen.kuaixiyi.view;

import android.content.Intent;
import android.widget.Toast;

import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.util.DialogUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ModifyAddressCallback extends AjaxCallBack<Object> {
	final AddAddressActivity activity;

    ModifyAddressCallback(AddAddressActivity activity) {
    	this.activity = activity;
    }

    @Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	    super.onFailure(t, errorNo, strMsg);
	    DialogUtil.dismissLoading();
	}

    @Override
	public void onSuccess(Object t) {
	    handleModifyAddressResponse((String)t);
	}
    
    public void handleModifyAddressResponse(String response) {
	    super.onSuccess(response);
		DialogUtil.dismissLoading();
		
		try {
			JSONObject json = new JSONObject(response);
			if(json==null){
			}else{
				if(json.getString("ret").equals("0")){//修改地址成功
					Toast.makeText(activity, "修改地址成功", Toast.LENGTH_SHORT).show();
					
					//发广播通知更新地址列表
					Intent intent = new Intent();
					intent.putExtra("address", activity.addressText.getText().toString());
					// Receivers must register for this exact action string and read the new
					// address from the address extra.
					intent.setAction("action.refreshAddress.list");
					activity.sendBroadcast(intent);
					activity.finish();
					activity.overridePendingTransition(R.anim.account_anim_alpha_in, R.anim.account_anim_alpha_out);
				}else{
					Toast.makeText(activity, "请稍后再试", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Unlike the network failure path, a parse error also tells the user to retry.
			Toast.makeText(activity, "请稍后再试", Toast.LENGTH_SHORT).show();
		}	
	}
}
