package cn.rentafen.kuaixiyi.view;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import cn.rentafen.kuaixiyi.bean.UpdateInfo;

/**
 * Starts the update download when the positive button of MyCenterActivity's update dialog is
 * pressed. It shows a horizontal progress dialog and checks that external storage is mounted. If
 * so, it hands the dialog and UpdateInfo to an ApkDownloadThread. Otherwise it closes the dialog
 * and reports that the SD card is unavailable.
 */
class UpdateClickListener implements DialogInterface.OnClickListener {

    final MyCenterActivity activity;
    private final UpdateInfo updateInfo;

    UpdateClickListener(MyCenterActivity activity, UpdateInfo updateInfo) {
        this.activity = activity;
        this.updateInfo = updateInfo;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ProgressDialog pd = new ProgressDialog(activity);
        pd.setTitle("更新提醒:");
        pd.setMessage("正在下载更新apk");
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The dialog is shown before the storage check, so the else branch must dismiss it.
        pd.show();
        //sd卡可用
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            // The thread gets this listener so it can reach the activity for the install context
            // through clickListener.activity.
            ApkDownloadThread apkdownThread = new ApkDownloadThread(this, updateInfo, pd);
            apkdownThread.start();
        } else {
            pd.dismiss();
            Toast.makeText(activity.getApplicationContext(), "sd卡不可用", Toast.LENGTH_LONG).show();
        }
    }
}
