/*
 * Returns to the map instead of stacking a new one: CLEAR_TOP with SINGLE_TOP reuses the
 * MapActivity below, and the list then finishes.
 */
package cn.rentafen.kuaixiyi.view;

import android.content.Intent;
import android.view.View;

// 标题栏“地图”：回到地图
class TitleRightClickListener implements View.OnClickListener {
	final BusinessListActivity activity;

	TitleRightClickListener(BusinessListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MapActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
}
