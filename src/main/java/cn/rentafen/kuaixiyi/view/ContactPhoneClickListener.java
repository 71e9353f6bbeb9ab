/*
 * Opens the dialer filled in with the service number; ACTION_DIAL leaves the call to the user, so
 * it needs no call permission.
 */
package cn.rentafen.kuaixiyi.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

// 拨打客服电话
class ContactPhoneClickListener implements View.OnClickListener {
	static final String SERVICE_PHONE = "4008000000";
	final ContactActivity activity;

	ContactPhoneClickListener(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SERVICE_PHONE)));
	}
}
