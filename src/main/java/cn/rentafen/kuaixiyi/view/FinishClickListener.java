/*
 * Closes the order info screen on tap by finishing its activity.
 */
package cn.rentafen.kuaixiyi.view;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final OrderInfoActivity1 activity;

    FinishClickListener(OrderInfoActivity1 activity) {
    	this.activity=activity;
    }

    @Override
	public void onClick(View v) {
		activity.finish();
	}

}
