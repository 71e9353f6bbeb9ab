/*
 * A click on the state refresh control only calls startPay on the order screen.
 */
package cn.rentafen.kuaixiyi.view;

import android.view.View;

class StateRefreshClickListener implements View.OnClickListener {

	final OrderStateInfoActivity activity;

	StateRefreshClickListener(OrderStateInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.startPay();
	}
}
