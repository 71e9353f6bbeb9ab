package cn.rentafen.kuaixiyi.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.bean.UpdateInfo;
import cn.rentafen.kuaixiyi.config.AppConfig;
import cn.rentafen.kuaixiyi.util.DialogUtil;
import cn.rentafen.kuaixiyi.util.LogUtil;

import net.tsz.afinal.FinalHttp;

/**
 * Startup screen: onCreate hides the title and calls initPrefs, which reads the config prefs and
 * starts a silent version check whose reply goes to VersionCheckCallBack. navigateNext then opens
 * the guide on first run, or posts GO_HOME to SplashHandler. isLoggedIn reports whether a user id
 * is stored, and runDelayTask starts an UpdateCheckThread.
 */
public class SplachActivity extends Activity {
	private SharedPreferences configPrefs;
	UpdateInfo updateInfo;

	/**
	 * What code of the message navigateNext posts to the handler when it skips the guide.
	 */
	static final int GO_HOME = 0;
	int count = 0;

	/**
	 * The handler is given this activity, so messages it handles can act on it.
	 */
	final Handler handler = new SplashHandler(this);

	private void initPrefs() {
		configPrefs = this.getSharedPreferences("config", MODE_PRIVATE);
		checkUpdate();
	}

	/**
	 * When isSilent is true, no loading dialog is shown. checkUpdate always passes true, so the
	 * startup check stays silent.
	 */
	private void checkVersion(final Context activity, final boolean isSilent) {
		if (!isSilent) {
			DialogUtil.showLoading(activity, "正在检查版本");
		}
		FinalHttp finalHttp = new FinalHttp();
		String url = AppConfig.baseUrl
				+ "app/getTheLastApp.do?appType=12";
		LogUtil.info("dev", url);
		finalHttp.get(url, new VersionCheckCallBack(this, isSilent, activity));
	}

	final boolean isLoggedIn() {
		String userId = configPrefs.getString("userid", "");
		// A missing user id defaults to "", so both missing and empty count as logged out.
		if (userId.equals("")) {
			return false;
		} else {
			return true;
		}
	}

	private void checkUpdate() {
		checkVersion(this, true);
	}

	final void runDelayTask() {
		Thread updateCheck = new UpdateCheckThread(this);
		updateCheck.start();
	}

	final void navigateNext() {
		SharedPreferences firstSP = this.getSharedPreferences("first_pref", MODE_PRIVATE);
		// The default of true means a device with no stored flag is sent to the guide.
		boolean isFirstIn = firstSP.getBoolean("isFirstIn", true);

		if (isFirstIn) {
			openGuide();
		} else {
			// 发送消息
			Message msg = Message.obtain();
			// Message.obtain takes a message from the shared pool instead of allocating one.
			msg.what = GO_HOME;
			handler.sendMessage(msg);
		}
	}

	private void openGuide() {
		Intent i = new Intent(this, GuideActivity.class);
		startActivity(i);
		// Finishing the splash keeps Back from returning to it.
		this.finish();
	}

	/** 初始化
	 * 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws when the window feature is requested.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splach);
		// configPrefs is assigned here, so isLoggedIn must not run before this call.
		this.initPrefs();
	}
}
