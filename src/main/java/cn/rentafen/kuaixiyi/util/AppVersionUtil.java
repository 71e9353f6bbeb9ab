/*
 * Helpers around the app's version and text. They read the installed versionName and ask the
 * server for the latest release. When the server's version string differs, they offer a download
 * that FileDownloadUtil writes to app storage on a worker thread and hands to the package
 * installer. They also share the app through a text chooser and style part of a TextView's text
 * through the private span helper. checkVersion closes the shared DialogUtil dialog in both of its
 * outcomes.
 */
package cn.rentafen.kuaixiyi.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.bean.UpdateInfo;
import cn.rentafen.kuaixiyi.config.AppConfig;

public class AppVersionUtil {

	public static boolean isNetworkConnected(Context context) {
		// True only when AppNetworkUtil reports code 0.
		return AppNetworkUtil.getNetworkState(context) == 0;
	}

	/** The manifest's versionName. */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Empty when the app's own package is not found, so checkVersion then treats any
			// non-empty server version as different.
			return "";
		}
	}

	public static void installApk(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// NEW_TASK lets this start from a non-activity context, as the download thread passes the
		// application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** A text share chooser; closes the progress dialog the caller opened first. */
	public static void shareApp(Context context) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, "我在用" + context.getString(R.string.app_name) + "，洗衣上门取送，快来试试吧！");
		context.startActivity(Intent.createChooser(intent, "分享到"));
		DialogUtil.dismissProgress();
	}

	/** Shows text with its part priceText in the size of the dimen dimenId. */
	public static void setPriceText(Context context, String text, String priceText, TextView view, int dimenId) {
		span(view, text, priceText, new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(dimenId)));
	}

	/** Shows text with its part days in the colour colorId. */
	public static void showLeftDays(Context context, String text, String days, TextView view, int colorId) {
		span(view, text, days, new ForegroundColorSpan(context.getResources().getColor(colorId)));
	}

	private static void span(TextView view, String text, String part, Object what) {
		SpannableString s = new SpannableString(text);
		// Only the first occurrence of part is styled, and absent text is shown unstyled. For
		// example, part "20" in "Price 20 yuan" starts at 6 and styles chars 6..8.
		int start = text.indexOf(part);
		if (start >= 0) {
			s.setSpan(what, start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		view.setText(s);
	}

	/** Asks the server for the latest version, closes DialogUtil, and offers the update when it differs. */
	public static void checkVersion(final Activity activity) {
		// Runs asynchronously, and both callbacks run later. When ret is not "0", nothing is
		// shown.
		new FinalHttp().get(AppConfig.BASE_URL + "app/getTheLastApp.do?appType=12", new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				DialogUtil.dismissDialog();
				try {
					// Appending "" turns the response object into its string form before parsing.
					JSONObject json = new JSONObject(t + "");
					if (json.getString("ret").equals("0")) {
						// data arrives as a JSON string nested inside the reply, hence the second
						// parse.
						JSONObject data = new JSONObject(json.getString("data"));
						UpdateInfo info = new UpdateInfo();
						info.setVersionNo(data.getString("versionNo"));
						info.setVersionDesc(data.getString("versionDesc"));
						info.setAppName(data.getString("appName"));
						info.setDownloadUrl(data.getString("downloadUrl"));
						info.setAnnounceDate(data.getString("announceDate"));
						// This is plain string inequality, not an ordering, so a server version
						// older than the installed one also offers the update.
						if (!getVersionName(activity).equals(info.getVersionNo())) {
							showUpdateDialog(activity, info);
						} else {
							Toast.makeText(activity, "当前是最新版本", Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				// The dialog is closed on failure as well, but no message is shown.
				DialogUtil.dismissDialog();
			}
		});
	}

	// the same dialog as MyCenterActivity's: download with FileDownloadUtil on a thread, then install
	private static void showUpdateDialog(final Activity activity, final UpdateInfo info) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("更新提醒");
		builder.setIcon(R.drawable.ic_launcher);
		builder.setMessage(info.getVersionDesc());
		builder.setPositiveButton("立刻升级", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				final ProgressDialog pd = new ProgressDialog(activity);
				pd.setTitle("更新提醒:");
				pd.setMessage("正在下载更新apk");
				pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				pd.show();
				// getExternalFilesDir returns null when external storage is unavailable; the app's
				// cache dir then holds the file.
				File dir = activity.getExternalFilesDir(null);
				// The file name is fixed, so each download overwrites the previous temp.apk.
				final File target = new File(dir != null ? dir : activity.getCacheDir(), "temp.apk");
				new Thread() {
					@Override
					public void run() {
						// Runs off the main thread because download blocks on network reads.
						File file = FileDownloadUtil.download(info.getDownloadUrl(), target.getAbsolutePath(), pd);
						// download returns null on any error. The dialog is still dismissed, and
						// nothing is installed.
						if (file != null) {
							installApk(activity.getApplicationContext(), file);
						}
						pd.dismiss();
					}
				}.start();
			}
		});
		// A null listener just closes the dialog.
		builder.setNegativeButton("下次再说", null);
		builder.show();
	}
}
