/*
 * Feedback form. The typed text is posted to the server together with the stored user id, the
 * app's version code and a fixed app type, and RetroactionCallback handles the reply. A progress
 * dialog is shown before the request is sent.
 */
package cn.rentafen.kuaixiyi.view;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.config.AppConfig;
import cn.rentafen.kuaixiyi.myview.AppTitle;
import cn.rentafen.kuaixiyi.util.DialogUtil;
import cn.rentafen.kuaixiyi.util.LogUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class RetroactionActivity extends Activity implements View.OnClickListener{
	EditText contentInput;
	private Button submitButton;
	private String userId;
	private SharedPreferences prefs;
	private AppTitle titleBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fankui_layout);
		initViews();
	}
	private void initViews() {
		prefs = getSharedPreferences("config", MODE_PRIVATE);
		// Read once when the views are set up; an empty string is sent if no user id is stored.
		userId = prefs.getString("userid", "");
		contentInput = (EditText)this.findViewById(R.id.input);
		submitButton = (Button)this.findViewById(R.id.positive_button);
		titleBar = (AppTitle)this.findViewById(R.id.my_title);
		titleBar.setTitle("");
		titleBar.setBackListener(this);
		setSubmitListener();
	}
	private void setSubmitListener() {
		submitButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.positive_button:
			DialogUtil.showProgress(this, "");
			// The text is sent exactly as typed, so an empty field posts an empty leaveContent.
			String content = contentInput.getText().toString();
			FinalHttp http = new FinalHttp();
			AjaxParams params = new AjaxParams();
			params.put("userId", userId);
			params.put("leaveContent", content);
			params.put("versionNo", ""+getVersionCode());
			params.put("appType", "12");
			String url = AppConfig.baseUrl+"leave/addUserLeave.do";
			// Logs the URL followed by the parameter string, although the parameters themselves
			// travel in the POST body.
			LogUtil.log("RetroactionActivity", url+params.getParamString());
			http.post(url, params, new RetroactionCallback(this));
			break;

		default:
			break;
		}
	}
	/**
	 * Falls back to 100 if the package manager cannot find this package, so versionNo always
	 * carries a number.
	 */
	private int getVersionCode() {
		PackageManager packageManager = getPackageManager();
		int versionCode = 100;
		try {
			versionCode = packageManager.getPackageInfo(this.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
}
