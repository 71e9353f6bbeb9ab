// Stand-in for the Baidu map SDK (com.baidu.mapapi), written for this project from its callers.
package com.baidu.mapapi;

import android.content.Context;

/** The stand-in map needs no set-up (no key, no native library): initialize does nothing. */
public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
