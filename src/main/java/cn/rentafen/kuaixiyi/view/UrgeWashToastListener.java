/*
 * Behaves like UrgeWashClickListener: a tap shows the toast that reminders open 48 hours after
 * payment, and nothing else.
 */
package cn.rentafen.kuaixiyi.view;

import android.view.View;
import android.widget.Toast;

class UrgeWashToastListener implements View.OnClickListener {
    final OrderStateInfoActivity activity;

    UrgeWashToastListener(OrderStateInfoActivity activity) {
	    this.activity = activity;
    }

    @Override
	public void onClick(View v) {
		Toast.makeText(activity, "付款48小时后可提醒送衣", Toast.LENGTH_SHORT).show();
	}
}
