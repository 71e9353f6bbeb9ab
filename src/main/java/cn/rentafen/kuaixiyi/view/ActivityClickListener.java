/*
 * Click handler that calls pay() on the order activity for every click, whichever view fired it.
 */
package cn.rentafen.kuaixiyi.view;

import android.view.View;

class ActivityClickListener implements View.OnClickListener {
	final CopyOfAlreadyOrderActivity activity;

	ActivityClickListener(CopyOfAlreadyOrderActivity ca) {
		activity = ca;

	}

	@Override
	public void onClick(View v) {
		activity.pay();
	}
}
