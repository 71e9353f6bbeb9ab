/*
 * Handles the create-order reply for ConfirmOrderClickListener. On ret 0 it records the new order
 * id, number and date on the activity and in MyApplication's static fields, then sends a second
 * GET with state=1 through the same FinalHttp, whose reply UpdateStateCallback handles. A ret of
 * -2 sends the user to the address manager instead.
 */
package cn.rentafen.kuaixiyi.view;

import android.content.Intent;
import android.widget.Toast;

import cn.rentafen.kuaixiyi.MyApplication;
import cn.rentafen.kuaixiyi.config.AppConfig;
import cn.rentafen.kuaixiyi.util.DialogUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class CreateOrderCallback extends AjaxCallBack<Object> {
    final ConfirmOrderClickListener parent;
    private final FinalHttp http;

    CreateOrderCallback(ConfirmOrderClickListener parent, FinalHttp http) {
    	this.parent=parent;
		this.http=http;
    }

    @Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	    super.onFailure(t, errorNo, strMsg);
	    DialogUtil.dismissLoading();
	}

    @Override
	public void onSuccess(Object t) {
	    handleCreateOrderResponse((String)t);
	}
    
    public void handleCreateOrderResponse(String response) {
	    super.onSuccess(response);
		JSONObject json;
		try {
			json = new JSONObject(response);
			// ret is read as an int here and as a string below, so a missing or non-numeric ret
			// ends in the JSONException catch.
			if(json.getInt("ret")==-2){//请设置默认地址
				Toast.makeText(parent.activity, "请设置默认地址", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.setClass(parent.activity, AddressManager.class);
				parent.activity.startActivity(intent);
				
			}else{
				if(json==null){
				}else{
					if(json.getString("ret").equals("0")){//创建订单成功
						String data=json.getString("data");
						JSONObject json2=new JSONObject(data);
						
						// The order id must be stored before orderAddress is built, because that
						// URL embeds it.
						parent.activity.userOrderId=json2.getString("userOrderId");
						parent.activity.userOrderNo  =json2.getString("userOrderNo");
						MyApplication.orderId=parent.activity.userOrderId;
						MyApplication.userOrderNo=parent.activity.userOrderNo;
						MyApplication.orderDate=json2.getString("orderDate");
						
						//更新订单状态和填地址
						parent.activity.orderAddress = AppConfig.baseUrl+"order/userUodateState.do?userId="+parent.activity.preferences.getString("userid", "")
												+"&orderId="+parent.activity.userOrderId+"&state="+1+"&shopAlias="+parent.activity.balanceView.getText().toString();
						// The loading dialog shown here is dismissed by UpdateStateCallback on
						// success or failure.
						DialogUtil.showLoading(parent.activity, "订单生成中");
						http.get(parent.activity.orderAddress, new UpdateStateCallback(this));
					}else{
						Toast.makeText(parent.activity, "请稍后再试", Toast.LENGTH_SHORT).show();
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
