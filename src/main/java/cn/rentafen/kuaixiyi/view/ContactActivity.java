/*
 * Shows a contact screen: onCreate inflates the layout, clears the title text, sends the title's
 * back button to this activity and gives the email and online-service rows their click listeners.
 */
package cn.rentafen.kuaixiyi.view;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.myview.AppTitle;

public class ContactActivity extends Activity {
	WebView webView;
	private AppTitle title;
	private RelativeLayout serviceLayout;//在线客服
	private RelativeLayout mailLayout;//电子邮件
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);
		serviceLayout = (RelativeLayout) findViewById(R.id.service);
		webView = (WebView) findViewById(R.id.w);
		mailLayout = (RelativeLayout)findViewById(R.id.email);
		title = (AppTitle) findViewById(R.id.start_apptitle);
		title.setTitleText("");
		title.setBackListener(this);
		// The email row receives ContactPhoneClickListener and the service row
		// ContactMailClickListener, both holding this activity.
		mailLayout.setOnClickListener(new ContactPhoneClickListener(this));
		serviceLayout.setOnClickListener(new ContactMailClickListener(this));
	}
}
