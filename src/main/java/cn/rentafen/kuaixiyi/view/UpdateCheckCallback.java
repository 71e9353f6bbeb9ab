package cn.rentafen.kuaixiyi.view;

import android.widget.Toast;

import cn.rentafen.kuaixiyi.bean.UpdateInfo;
import cn.rentafen.kuaixiyi.util.AppVersionUtil;
import cn.rentafen.kuaixiyi.util.DialogUtil;
import cn.rentafen.kuaixiyi.util.LogUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks the server's latest version for MyCenterActivity. On ret "0", it builds an UpdateInfo
 * from the announce date, app name, download URL and version number. It compares that version with
 * the installed version name and either opens the update dialog or says the app is current.
 * Failures, a non-zero ret and JSON errors only close the progress indicator.
 */
class UpdateCheckCallback extends AjaxCallBack {

    final MyCenterActivity activity;

    UpdateCheckCallback(MyCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        DialogUtil.dismissProgress();
        super.onFailure(t, errorNo, strMsg);
    }

    @Override
    public void onSuccess(Object t) {
        handleVersionResult((String) t);
    }

    /**
     * The raw response is logged before parsing, so malformed bodies can still be seen in the log.
     */
    public void handleVersionResult(String t) {
        super.onSuccess(t);
        LogUtil.log("SplachActivity", t);
        DialogUtil.dismissProgress();
        try {
            JSONObject json = new JSONObject(t);
            if (json != null) {
                String ret = json.getString("ret");
                DialogUtil.dismissProgress();
                if (ret.equals("0")) {
                    String data = json.getString("data");
                    JSONObject data_json = new JSONObject(data);
                    UpdateInfo updateInfo = new UpdateInfo();
                    updateInfo.setAnnounceDate(data_json.getString("announceDate"));
                    updateInfo.setAppName(data_json.getString("appName"));
                    updateInfo.setDownloadUrl(data_json.getString("downloadUrl"));
                    updateInfo.setVersionNo(data_json.getString("versionNo"));
                    // The installed version name is read at run time, so the comparison always
                    // uses the running build.
                    String currentVersion = AppVersionUtil.getVersionName(activity.context);
                    // The comparison is plain string inequality, not ordering: "1.2" against
                    // "1.10" counts as different and opens the dialog, and so would a server
                    // version older than the installed one.
                    if (!currentVersion.equals(updateInfo.getVersionNo())) {
                        activity.showUpdateDialog(updateInfo);
                    } else {
                        Toast.makeText(activity.context, "当前是最新版本",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
