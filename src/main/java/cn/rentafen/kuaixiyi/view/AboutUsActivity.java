/*
 * Screen that sets its title bar's text, binds the bar's back icon to finish this screen, and
 * shows the installed versionName.
 */
package cn.rentafen.kuaixiyi.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.myview.AppTitle;
import cn.rentafen.kuaixiyi.util.AppVersionUtil;

// 关于我们
public class AboutUsActivity extends Activity {
	private AppTitle titleBar;
	private TextView versionText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		titleBar = (AppTitle) findViewById(R.id.about_title);
		titleBar.setTitleText("关于我们");
		// Without this binding the back icon does nothing, because AppTitle finishes only a bound
		// activity.
		titleBar.bindActivity(this);
		versionText = (TextView) findViewById(R.id.about_version);
		// When getVersionName returns empty, only the label prefix is shown.
		versionText.setText("版本 " + AppVersionUtil.getVersionName(this));
	}
}
