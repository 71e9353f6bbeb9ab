/*
 * Recenters the map on the stored position locationLatitude/locationLongitude; newLatLng moves
 * only the center and keeps the current zoom.
 */
package cn.rentafen.kuaixiyi.view;

import android.view.View;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;

// 定位按钮：回到自己的位置
class LocateClickListener implements View.OnClickListener {
	final MapActivity activity;

	LocateClickListener(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LatLng ll = new LatLng(activity.locationLatitude, activity.locationLongitude);
		activity.baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(ll));
	}
}
