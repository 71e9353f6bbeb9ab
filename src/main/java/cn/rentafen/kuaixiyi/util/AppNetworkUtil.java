/*
 * Reports connectivity as an int code, based on the system's active network.
 */
package cn.rentafen.kuaixiyi.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AppNetworkUtil {
	/** -1: no network, 0: connected. */
	public static int getNetworkState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// A null active network, as when none is present, counts as no network.
		return info != null && info.isConnected() ? 0 : -1;
	}
}
