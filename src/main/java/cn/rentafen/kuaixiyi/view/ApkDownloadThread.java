/*
 * Downloads the update APK off the UI thread and then starts its installation. UpdateClickListener
 * creates and starts it after checking that external storage is mounted. The progress dialog is
 * handed to FileDownloadUtil, so the download can drive it, and it is dismissed once run() ends.
 */
package cn.rentafen.kuaixiyi.view;

import android.app.ProgressDialog;
import android.os.Environment;

import cn.rentafen.kuaixiyi.bean.UpdateInfo;
import cn.rentafen.kuaixiyi.util.AppVersionUtil;
import cn.rentafen.kuaixiyi.util.FileDownloadUtil;

import java.io.File;

class ApkDownloadThread extends Thread {

    private final UpdateInfo updateInfo;
    private final ProgressDialog progressDialog;
    final UpdateClickListener clickListener;

    ApkDownloadThread(UpdateClickListener clickListener, UpdateInfo updateInfo, ProgressDialog progressDialog) {
        this.clickListener = clickListener;
        this.updateInfo = updateInfo;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        // The package is always written to "temp.apk" at the external storage root, so each
        // download replaces the previous one.
        File file = new File(Environment.getExternalStorageDirectory(), "temp.apk");
        file = FileDownloadUtil.download(updateInfo.getDownloadUrl(), file.getAbsolutePath(), progressDialog);
        //安装应用程序
        if (file != null) {
            // The listener's activity supplies the application context needed to launch the
            // installer.
            AppVersionUtil.installApk(clickListener.activity.getApplicationContext(), file);
        }
        progressDialog.dismiss();
    }
}
