package cn.rentafen.kuaixiyi.myview;

import android.app.Activity;
import android.view.WindowManager;

import cn.rentafen.kuaixiyi.R;

/** Tints the status bar like the title bar. init and setup are one act under two names. */
public class TitleBarUtils {

	public static void init(Activity activity) {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.blue_title));
	}

	public static void setup(Activity activity) {
		init(activity);
	}
}
