/*
 * Opens shop details from the map's info window, passing the whole selected account rather than
 * the separate fields the list screens send, with isMap set to true.
 */
package cn.rentafen.kuaixiyi.view;

import android.content.Intent;
import android.view.View;

// 点击信息窗：打开商家详情
class InfoWindowClickListener implements View.OnClickListener {
	final MapActivity activity;

	InfoWindowClickListener(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, BusinessDetailsActivity.class);
		intent.putExtra("collect", "map");
		intent.putExtra("isMap", true);
		intent.putExtra("account", activity.selectedAccount);
		activity.startActivity(intent);
	}
}
