/*
 * Receives the tag-setting result; on code 6002 it reposts the same tags as message 1002, so
 * CenterHandler calls setTags again after 60 seconds, repeating while 6002 returns; other codes
 * are only logged.
 */
package cn.rentafen.kuaixiyi.view;

import java.util.Set;

import cn.jpush.android.api.TagAliasCallback;
import cn.rentafen.kuaixiyi.util.LogUtil;

// 设置标签的结果
class CenterNotifyListener implements TagAliasCallback {
	final MyCenterActivity activity;

	CenterNotifyListener(MyCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void gotResult(int responseCode, String alias, Set<String> tags) {
		if (responseCode == 6002) {
			// 暂时失败，60秒后重试
			activity.handler.sendMessageDelayed(activity.handler.obtainMessage(1002, tags), 60000);
		} else {
			LogUtil.log("MyCenterActivity", "setTags " + tags + " code=" + responseCode);
		}
	}
}
