/*
 * Click handler that only shows a toast saying reminders are allowed 48 hours after payment; it
 * sends no request.
 */
package cn.rentafen.kuaixiyi.view;

import android.view.View;
import android.widget.Toast;

class RemindTooEarlyListener implements View.OnClickListener {
	final CopyOfAlreadyOrderActivity activity;

	RemindTooEarlyListener(CopyOfAlreadyOrderActivity oa) {
		activity = oa;
	}

	@Override
	public void onClick(View v) {
		Toast.makeText(activity, "付款48小时后可提醒送衣", Toast.LENGTH_SHORT).show();
	}
}
