/*
 * Closes the order state screen on tap by finishing its activity.
 */
package cn.rentafen.kuaixiyi.view;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final OrderStateInfoActivity activity;

    CloseClickListener(OrderStateInfoActivity activity) {
	    this.activity=activity;
	}

    @Override
    public void onClick(View v) {
			activity.finish();
	}
}
