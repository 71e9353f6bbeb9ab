/*
 * Runs JPush alias and tag registration for the personal-center screen on this handler's thread,
 * passing the result callbacks stored on the activity.
 */
package cn.rentafen.kuaixiyi.view;

import android.os.Handler;
import android.os.Message;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;

// 推送：1001 设置别名，1002 设置标签
class CenterHandler extends Handler {
	final MyCenterActivity activity;

	CenterHandler(MyCenterActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1001:
			// msg.obj must be an alias String for 1001 and a Set<String> for 1002, or these casts
			// throw.
			JPushInterface.setAlias(activity.getApplicationContext(), (String) msg.obj, activity.pushListener);
			break;
		case 1002:
			JPushInterface.setTags(activity.getApplicationContext(), (Set<String>) msg.obj, activity.notifyListener);
			break;
		}
	}
}
