/*
 * Process-wide singleton that keeps every activity passed to addActivity, so finishAllActivity can
 * finish them all at once, skipping those already finishing, and then forget them.
 */
package cn.rentafen.kuaixiyi.util;

import android.app.Activity;

import java.util.Stack;

public class AppManager {
	private static final AppManager instance = new AppManager();
	private final Stack<Activity> activities = new Stack<Activity>();

	public static AppManager getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void finishAllActivity() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
