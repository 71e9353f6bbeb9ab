/*
 * Opens ContactActivity, where the mail and phone listeners reach customer service.
 */
package cn.rentafen.kuaixiyi.view;

import android.content.Intent;
import android.view.View;

//联系客服
class ServiceClickListener implements View.OnClickListener {
	final OrderStateInfoActivity activity;

	ServiceClickListener(OrderStateInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, ContactActivity.class));
	}
}
