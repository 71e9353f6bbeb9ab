/*
 * Finishes order creation after CreateOrderCallback's state update request. On ret 0 it switches
 * the order info screen to its placed state: the status and order labels change, the action button
 * is hidden, the discount area appears, the order number is shown, and the confirm button is
 * relabelled so ConfirmOrderClickListener dials the shop on the next tap.
 */
package cn.rentafen.kuaixiyi.view;

import android.view.View;
import android.widget.Toast;

import cn.rentafen.kuaixiyi.util.DialogUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateStateCallback extends AjaxCallBack<Object> {
	final CreateOrderCallback parent;

    UpdateStateCallback(CreateOrderCallback parent) {
    	this.parent = parent;
    }

    @Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	    super.onFailure(t, errorNo, strMsg);
		DialogUtil.dismissLoading();
		// A network failure also tells the user to retry, after hiding the dialog opened before
		// the request.
		Toast.makeText(parent.parent.activity, "请稍后在试", Toast.LENGTH_SHORT).show();
	}

    @Override
	public void onSuccess(Object t) {
	    handleUpdateStateResponse((String)t);
	}
    
    public void handleUpdateStateResponse(String response) {
	    super.onSuccess(response);
		DialogUtil.dismissLoading();
		
		try {
			JSONObject json = new JSONObject(response);
			if(json==null){
			}else{
				if(json.getString("ret").equals("0")){//订单状态更新
					parent.parent.activity.phoneView.setText("下单成功 等待商家回应...");
					parent.parent.activity.confirmButton.setText("拨打商家电话");
					parent.parent.activity.actionButton.setVisibility(View.GONE);
					parent.parent.activity.discountLayout.setVisibility(View.VISIBLE);
					parent.parent.activity.orderNoView.setText("已下单");
					parent.parent.activity.amountView.setText(parent.parent.activity.userOrderNo);
					
				}else{
					Toast.makeText(parent.parent.activity, "请稍后在试", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}	
	}
}
