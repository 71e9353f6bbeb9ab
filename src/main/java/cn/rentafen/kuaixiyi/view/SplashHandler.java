/*
 * Handles the splash screen's GO_HOME message by opening HomeActivity and finishing the splash, so
 * Back does not return to it; other message codes are ignored.
 */
package cn.rentafen.kuaixiyi.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {

	final SplachActivity activity;

	SplashHandler(SplachActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == SplachActivity.GO_HOME) {
			activity.startActivity(new Intent(activity, HomeActivity.class));
			activity.finish();
		}
	}
}
