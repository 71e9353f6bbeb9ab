/*
 * Moves input focus to the address field when tapped.
 */
package cn.rentafen.kuaixiyi.view;

import android.view.View;

class FocusClickListener implements View.OnClickListener {
    final OrderInfoActivity1 activity;

    FocusClickListener(OrderInfoActivity1 activity) {
	    this.activity=activity;
	}

    @Override
	public void onClick(View arg0) {
		// Focusable is set first because requestFocus fails on a non-focusable view.
		activity.addressView.setFocusable(true);  
		activity.addressView.requestFocus();  
		activity.addressView.requestFocusFromTouch();
	}

}
