/*
 * Keeps at most one ProgressDialog in a static field. show closes any earlier dialog before
 * opening a new one, and every dismiss variant ends in dismiss.
 */
package cn.rentafen.kuaixiyi.util;

import android.app.ProgressDialog;
import android.content.Context;

/** One modal loading dialog; the callers open and close it under several names. */
public class DialogUtil {
	private static ProgressDialog dialog;
	/**
	 * Set true by show and false by dismiss.
	 */
	public static boolean isShowing;

	public static boolean isShowing() {
		return isShowing;
	}

	public static void show(Context context, String message) {
		// Closing the previous dialog first keeps only one on screen.
		dismiss();
		dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		// Not cancelable, so the back key does not close it; only a dismiss call does.
		dialog.setCancelable(false);
		dialog.show();
		isShowing = true;
	}

	public static void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// The field is nulled even when the dialog was already hidden, so repeated dismiss calls
		// do nothing.
		dialog = null;
		isShowing = false;
	}

	public static void showLoading(Context context, String message) {
		show(context, message);
	}

	public static void showDialog(Context context, String message) {
		show(context, message);
	}

	public static void showProgress(Context context, String message) {
		show(context, message);
	}

	public static void dismissLoading() {
		dismiss();
	}

	public static void dismissDialog() {
		dismiss();
	}

	public static void dismissProgress() {
		dismiss();
	}
}
