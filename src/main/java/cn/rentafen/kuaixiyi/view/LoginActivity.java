/*
 * Phone-and-code login screen: the user enters an 11-character number, requests a code from the
 * sendShortMessage endpoint, then submits the number and code to the regist endpoint. Server
 * replies go to SendCodeCallback and LoginInfoCallback. An SMS broadcast receiver is registered in
 * initViews and unregistered in onDestroy, and extractCode pulls a four-digit code out of message
 * text. Push tag and user-id messages are queued on the shared handler field, and reload queues
 * them in that order.
 */
package cn.rentafen.kuaixiyi.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.TagAliasCallback;
import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.config.AppConfig;
import cn.rentafen.kuaixiyi.util.AppVersionUtil;
import cn.rentafen.kuaixiyi.util.DialogUtil;
import cn.rentafen.kuaixiyi.myview.AppTitle;
import cn.rentafen.kuaixiyi.myview.TitleBarUtils;

import com.baidu.mapapi.SDKInitializer;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class LoginActivity extends Activity implements View.OnClickListener {
	private AppTitle titleBar;
	private BroadcastReceiver smsReceiver;
	private IntentFilter smsFilter;
	private EditText phoneInput;
	TextView sendCodeButton;
	EditText codeInput;
	/**
	 * Matches a run of exactly four digits with no digit directly before or after it; e.g. in
	 * "code 1234, valid 10 min" it matches "1234", while "123456" gives no match at all.
	 */
	private String codePattern = "(?<!\\d)\\d{4}(?!\\d)";
	private Button loginButton;
	private TextView agreementLink;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	String mobile;
	String phone;

	/**
	 * Returns the first such four-digit run, or null when the message is null or empty or holds no
	 * match; the pattern is compiled again on every call.
	 */
	final String extractCode(String message) {
		String code = null;
		if (!TextUtils.isEmpty(message)) {
			Pattern pattern = Pattern.compile(codePattern);
			Matcher matcher = pattern.matcher(message);
			if (matcher.find()) {
				code = matcher.group();
			}
		}
		return code;
	}

	/**
	 * Both push callbacks and the handler are built with this activity; handler receives the
	 * messages that sendTagsMessage and sendUserIdMessage queue.
	 */
	final TagAliasCallback pushListener = new LoginPushListener(this);
	final TagAliasCallback notifyListener = new LoginNotifyListener(this);
	final Handler handler = new LoginHandler(this);

	final void reload() {
		sendTagsMessage();
		sendUserIdMessage();
	}

	private void initViews() {
		TitleBarUtils.setup(this);
		titleBar = (AppTitle) findViewById(R.id.app_title);
		phoneInput = (EditText) findViewById(R.id.phone);
		sendCodeButton = (TextView) findViewById(R.id.btn_sendcode);
		codeInput = (EditText) findViewById(R.id.input_verifycode);
		loginButton = (Button) findViewById(R.id.btn_login);
		agreementLink = (TextView) findViewById(R.id.link_agreement);
		titleBar.setTitleText("一键登陆");
		titleBar.bindActivity(this);
		prefs = getSharedPreferences("config", MODE_PRIVATE);
		smsFilter = new IntentFilter();
		smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		// Integer.MAX_VALUE is the highest priority, so this receiver is ordered ahead of SMS
		// receivers registered with lower priorities.
		smsFilter.setPriority(Integer.MAX_VALUE);
		smsReceiver = new SmsReceiver(this);
		registerReceiver(smsReceiver, smsFilter);
		bindListeners();
	}

	private void bindListeners() {
		sendCodeButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		agreementLink.setOnClickListener(this);
	}

	// 推送部分
	@SuppressWarnings("unchecked")
	public void sendTagsMessage() {
		// Splitting "user" on commas gives one element, so the set holds just "user";
		// LinkedHashSet keeps insertion order and drops duplicates.
		String[] tag = "user".split(",");
		Set tagSet = new LinkedHashSet();
		for (String s : tag) {
			tagSet.add(s);
		}
		Message msg = handler.obtainMessage(1002, tagSet);
		handler.sendMessage(msg);
	}

	public void sendUserIdMessage() {
		// Appends "user" to the stored user id, e.g. id "42" becomes "42user"; with no stored id
		// the value is just "user".
		String userId = getSharedPreferences("config", MODE_PRIVATE).getString("userid", "") + "user";
		Message msg = handler.obtainMessage(1001, userId);
		handler.sendMessage(msg);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		FinalHttp fh = new FinalHttp();
		switch (id) {
		case R.id.load_left:
			finish();
			break;
		case R.id.link_agreement:
			startActivity(new Intent(LoginActivity.this, AgreementActivity.class));
			break;
		case R.id.btn_sendcode:
			// 验证码
			if (!AppVersionUtil.isNetworkConnected(LoginActivity.this)) {
				Toast.makeText(LoginActivity.this, "网络未连接", Toast.LENGTH_LONG).show();
			} else {
				// Only the length is checked, exactly 11 characters; the content is not checked
				// for digits here.
				if (phoneInput.getText().length() != 11) {
					phoneInput.requestFocus();
					Toast.makeText(LoginActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
				} else {
					// The button is disabled before the request so repeated taps can't send again,
					// and the timer starts before the post whatever its outcome.
					sendCodeButton.setEnabled(false);
					phone = phoneInput.getText().toString();
					String url = AppConfig.BASE_URL + "user/sendShortMessage.do?";
					AjaxParams params = new AjaxParams();
					params.put("mobile", phone);
					params.put("nick_name", "快洗衣用户");
					new SendCodeTimer(LoginActivity.this, 60000, 1000).start();
					fh.post(url, params, new SendCodeCallback(this));
				}
			}
			break;
		case R.id.btn_login:
			// 登录
			if (!AppVersionUtil.isNetworkConnected(LoginActivity.this)) {
				Toast.makeText(LoginActivity.this, "网络未连接", Toast.LENGTH_LONG).show();
			} else if (phoneInput.getText().length() != 11) {
				phoneInput.requestFocus();
				Toast.makeText(LoginActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
			} else if (codeInput.getText().length() <= 0) {
				codeInput.requestFocus();
				Toast.makeText(LoginActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
			} else {
				DialogUtil.showProgress(LoginActivity.this, "正在登录中");
				phone = phoneInput.getText().toString();
				String phoneCode = codeInput.getText().toString();
				String url = AppConfig.BASE_URL + "user/regist.do?";
				AjaxParams params = new AjaxParams();
				params.put("mobile", phone);
				// The verification code travels in the password field of the registration call.
				params.put("password", "" + phoneCode);
				fh.post(url, params, new LoginInfoCallback(this));
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, because window features can't be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_login);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in initViews so the receiver is released with the activity.
		unregisterReceiver(smsReceiver);
	}

}
