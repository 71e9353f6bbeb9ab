/*
 * Opens a mail app addressed to customer service through ACTION_SENDTO with a mailto: URI.
 */
package cn.rentafen.kuaixiyi.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

// 给客服写邮件
class ContactMailClickListener implements View.OnClickListener {
	static final String SERVICE_MAIL = "kefu@example.com";
	final ContactActivity activity;

	ContactMailClickListener(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			// startActivity throws when no app handles mailto:, and the catch turns that into a
			// toast instead of a crash.
			activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + SERVICE_MAIL)));
		} catch (Exception e) {
			Toast.makeText(activity, "您的手机没有安装邮件应用", Toast.LENGTH_SHORT).show();
		}
	}
}
