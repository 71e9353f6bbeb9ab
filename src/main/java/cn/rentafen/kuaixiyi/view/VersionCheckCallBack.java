/*
 * Handles the version-check reply for the splash screen. On ret "0" the data fields are copied
 * into a new UpdateInfo stored on the activity. Success and failure both end in runDelayTask, so
 * startup goes on even without version data. isSilent decides only whether the loading dialog is
 * dismissed.
 */
package cn.rentafen.kuaixiyi.view;

import android.content.Context;

import cn.rentafen.kuaixiyi.bean.UpdateInfo;
import cn.rentafen.kuaixiyi.util.DialogUtil;
import cn.rentafen.kuaixiyi.util.LogUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckCallBack extends AjaxCallBack<Object> {

	final SplachActivity activity;
	final boolean isSilent;
	final Context context;

	VersionCheckCallBack(SplachActivity activity, boolean isSilent, Context context) {
		this.activity = activity;
		this.isSilent = isSilent;
		this.context = context;
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		LogUtil.log("SplachActivity", t + "");
		if (!isSilent) {
			DialogUtil.dismissLoading();
		}
		try {
			// t + "" turns a null body into "null", which fails to parse and simply skips the
			// update info.
			JSONObject json = new JSONObject(t + "");
			if (json.getString("ret").equals("0")) {
				// A missing field throws before the assignment below, so updateInfo keeps its
				// previous value.
				JSONObject data = new JSONObject(json.getString("data"));
				UpdateInfo info = new UpdateInfo();
				info.setVersionNo(data.getString("versionNo"));
				info.setVersionDesc(data.getString("versionDesc"));
				info.setAppName(data.getString("appName"));
				info.setDownloadUrl(data.getString("downloadUrl"));
				info.setAnnounceDate(data.getString("announceDate"));
				activity.updateInfo = info;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.runDelayTask();
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
		if (!isSilent) {
			DialogUtil.dismissLoading();
		}
		activity.runDelayTask();
	}
}
