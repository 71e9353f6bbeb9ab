/*
 * Only shows a toast saying the delivery reminder becomes available 48 hours after payment; no
 * request is made.
 */
package cn.rentafen.kuaixiyi.view;

import android.view.View;
import android.widget.Toast;

class UrgeWashClickListener implements View.OnClickListener {
    final OrderStateInfoActivity activity;

    UrgeWashClickListener(OrderStateInfoActivity activity) {
	    this.activity=activity;
	}

    @Override
	public void onClick(View v) {
		Toast.makeText(activity, "付款48小时后可提醒送衣", Toast.LENGTH_SHORT).show();	
	}

}
