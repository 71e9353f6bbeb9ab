/*
 * Negative button of the location-off dialog: it only dismisses the dialog and leaves location
 * settings untouched.
 */
package cn.rentafen.kuaixiyi.view;

import android.content.DialogInterface;

// 定位服务已关闭：取消
class CancelLocationDialogListener implements DialogInterface.OnClickListener {
	final MyLocationListener listener;

	CancelLocationDialogListener(MyLocationListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
