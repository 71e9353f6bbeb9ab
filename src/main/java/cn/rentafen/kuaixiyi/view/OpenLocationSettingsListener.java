/*
 * Positive button of the location-off dialog: opens the system location settings through the
 * owning MyLocationListener's activity and does not dismiss the dialog itself.
 */
package cn.rentafen.kuaixiyi.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

// 定位服务已关闭：去设置
class OpenLocationSettingsListener implements DialogInterface.OnClickListener {
	final MyLocationListener listener;

	OpenLocationSettingsListener(MyLocationListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		listener.activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}
}
