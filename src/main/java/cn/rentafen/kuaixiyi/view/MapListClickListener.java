/*
 * Opens the business list on top of the map; the map activity stays in the back stack.
 */
package cn.rentafen.kuaixiyi.view;

import android.content.Intent;
import android.view.View;

// 标题栏“列表”：打开商家列表
class MapListClickListener implements View.OnClickListener {
	final MapActivity activity;

	MapListClickListener(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, BusinessListActivity.class));
	}
}
