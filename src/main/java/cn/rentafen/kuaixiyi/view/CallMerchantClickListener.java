/*
 * Dials the shop from the order state screen, but only while the button's label reads 拨打商家电话; any
 * other label makes the tap do nothing.
 */
package cn.rentafen.kuaixiyi.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.rentafen.kuaixiyi.MyApplication;

class CallMerchantClickListener implements View.OnClickListener {
    final OrderStateInfoActivity activity;

    CallMerchantClickListener(OrderStateInfoActivity activity) {
	    this.activity = activity;
    }

    @Override
	public void onClick(View v) {		
		//按钮为拨打商家电话时拨号
		if(activity.callShopButton.getText().toString().equals("拨打商家电话")){
			// ACTION_CALL places the call directly instead of opening the dialer.
			Intent intent=new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+MyApplication.shopId));
			activity.startActivity(intent);
		}
	}
}
