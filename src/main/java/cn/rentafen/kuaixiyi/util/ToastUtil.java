/*
 * Builds a Toast without showing it. The flag argument is accepted but takes no part in the
 * result.
 */
package cn.rentafen.kuaixiyi.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	public static final int sErrorFlag = 1;
	public static final int sShortTime = Toast.LENGTH_SHORT;

	public static Toast makeToast(Context context, String text, int flag, int duration) {
		return Toast.makeText(context, text, duration);
	}
}
