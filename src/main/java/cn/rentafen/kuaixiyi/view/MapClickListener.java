/*
 * Closes the open info window when the map is tapped; taps on a POI return false, so they are not
 * consumed and the window stays open.
 */
package cn.rentafen.kuaixiyi.view;

import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

// 点击地图：关闭信息窗
class MapClickListener implements OnMapClickListener {
	final MapActivity activity;

	MapClickListener(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapClick(LatLng point) {
		activity.baiduMap.hideInfoWindow();
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		return false;
	}
}
