/*
 * Drives the order button on the order info screen by its label: 拨打商家电话 dials the shop, while 确认下单
 * either asks for login, warns that the address is empty, or sends the create-order request
 * handled by CreateOrderCallback. Any other label does nothing.
 */
package cn.rentafen.kuaixiyi.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import cn.rentafen.kuaixiyi.MyApplication;
import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.config.AppConfig;

import net.tsz.afinal.FinalHttp;

class ConfirmOrderClickListener implements View.OnClickListener {
    final OrderInfoActivity1 activity;

    ConfirmOrderClickListener(OrderInfoActivity1 activity) {
	    this.activity=activity;
	}

    @Override
	public void onClick(View v) {
		// After a successful order UpdateStateCallback relabels this button, so the same button
		// then dials instead of ordering.
		if(activity.confirmButton.getText().toString().equals("拨打商家电话")){
			Intent intent=new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+MyApplication.shopId));
			activity.startActivity(intent);
		}
		
		if(activity.confirmButton.getText().toString().equals("确认下单")
				&&!activity.defaultAddressView.getText().toString().equals("")){
						
			if(activity.preferences.getString("userid", "").equals("")){
				Intent intent=new Intent(activity,LoginActivity.class);
				activity.startActivity(intent);
				// 切换Activity时候的动画效果
				activity.overridePendingTransition(R.anim.account_anim_alpha_in, R.anim.account_anim_alpha_out);
				
			}else{
				//请求数据
				final FinalHttp http = new FinalHttp();
				// The shopId parameter is taken from balanceView's text, and the FinalHttp
				// instance is handed on so the follow-up state update reuses it.
				String url = AppConfig.baseUrl+"order/addUserOrder.do?userId="+activity.preferences.getString("userid", "")
						+"&shopId="+activity.balanceView.getText().toString();
				http.get(url, new CreateOrderCallback(this,http));
			}
		}else if(activity.confirmButton.getText().toString().equals("确认下单")){
			Toast.makeText(activity, "收货地址不能为空", Toast.LENGTH_SHORT).show();
		}
	}

}
