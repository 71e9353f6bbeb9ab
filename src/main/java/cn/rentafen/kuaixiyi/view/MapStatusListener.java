/*
 * Refetches nearby merchants when the map is panned far enough. After each map movement ends, the
 * activity's center is read back. It is compared with the point where merchants were last loaded.
 * Only when the distance exceeds 2000, in DistanceUtil's units, are the overlays cleared, the
 * reference point moved and a new merchant load started. The start and in-progress events are
 * ignored.
 */
package cn.rentafen.kuaixiyi.view;

import android.util.Log;

import cn.rentafen.kuaixiyi.util.DistanceUtil;

import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;

class MapStatusListener implements OnMapStatusChangeListener {

    final MapActivity activity;

    MapStatusListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        activity.centerLatitude = activity.getCenterLatitude();
        activity.centerLongitude = activity.getCenterLongitude();
        // Distance is measured from the last load point, not from the previous pan, so several
        // small pans add up: two pans of 1200 each from the same start reach 2400 and trigger a
        // reload.
        double distance = DistanceUtil.distance(activity.lastLongitude, activity.lastLatitude, activity.centerLongitude, activity.centerLatitude);
        if (distance > 2000) {
            // Existing overlays are cleared before the load so stale merchant markers do not stay
            // beside the new ones.
            if (activity.baiduMap != null) {
                activity.baiduMap.clear();
            }
            // The reference point moves only when a reload happens; shorter pans leave it where it
            // was.
            activity.lastLatitude = activity.centerLatitude;
            activity.lastLongitude = activity.centerLongitude;
            activity.centerPoint = new LatLng(activity.centerLatitude, activity.centerLongitude);
            Log.i("lihe", "当前位置=mCurrentLantitude=" + activity.centerLatitude + "======mCurrentLongitude=" + activity.centerLongitude);
            activity.loadNearbyMerchants(activity.centerLongitude, activity.centerLatitude);
        }
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }
}
