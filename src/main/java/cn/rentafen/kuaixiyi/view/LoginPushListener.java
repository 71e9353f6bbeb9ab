/*
 * Receives the alias-setting result; on code 6002 it reposts the same alias as message 1001, so
 * LoginHandler calls setAlias again after 60 seconds; other codes are only logged.
 */
package cn.rentafen.kuaixiyi.view;

import java.util.Set;

import cn.jpush.android.api.TagAliasCallback;
import cn.rentafen.kuaixiyi.util.LogUtil;

// 设置别名的结果
class LoginPushListener implements TagAliasCallback {
	final LoginActivity activity;

	LoginPushListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void gotResult(int responseCode, String alias, Set<String> tags) {
		if (responseCode == 6002) {
			// 暂时失败，60秒后重试
			activity.handler.sendMessageDelayed(activity.handler.obtainMessage(1001, alias), 60000);
		} else {
			LogUtil.log("LoginActivity", "setAlias " + alias + " code=" + responseCode);
		}
	}
}
