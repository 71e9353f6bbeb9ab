/*
 * Receives each location fix from the location service for MapActivity. It draws the user's
 * position and accuracy circle. On the first fix it centres the map there. If that first fix is
 * (0, 0), it uses fixed fallback coordinates and shows a dialog that leads to the location
 * settings. Every fix is saved as the user's own location in the "config" preferences and then
 * starts a load of nearby merchants.
 */
package cn.rentafen.kuaixiyi.view;

import android.app.AlertDialog;
import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

public class MyLocationListener implements BDLocationListener {

    final MapActivity activity;

    public MyLocationListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {

        // Fixes arriving when there is no location or no map view are dropped before any state
        // changes.
        if (location == null || activity.mapView == null) {
            return;
        }
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        activity.baiduMap.setMyLocationData(locData);
        // The center is overwritten on every fix, so a later fix moves it back from wherever the
        // user has panned.
        activity.centerLatitude = location.getLatitude();
        activity.centerLongitude = location.getLongitude();
        // firstLocate makes the camera move and the fallback check happen once; later fixes update
        // data and merchants without moving the map.
        if (activity.firstLocate) {
            activity.firstLocate = false;
            // The first fix also becomes the reference point that MapStatusListener measures pan
            // distances from.
            activity.lastLatitude = location.getLatitude();
            activity.lastLongitude = location.getLongitude();
            LatLng position = new LatLng(activity.lastLatitude, activity.lastLongitude);
            double latitude = position.latitude;
            double longitude = position.longitude;
            // A (0, 0) fix means location is unavailable: fall back to a default position
            if (latitude == 0 && longitude == 0) {
                activity.lastLatitude = 30.331505;
                activity.lastLongitude = 120.129211;
                activity.centerLatitude = activity.lastLatitude;
                activity.centerLongitude = activity.lastLongitude;
                position = new LatLng(activity.lastLatitude, activity.lastLongitude);
                // Both dialog buttons get this listener as their constructor argument; the dialog
                // is shown without blocking, so the code below still runs for this fix.
                new AlertDialog.Builder(activity).setTitle("定位服务已关闭").setMessage("建议开启定位服务(设置>位置服务)，以便我们获取您的位置信息").setPositiveButton("去设置", new OpenLocationSettingsListener(this)).setNegativeButton("取消", new CancelLocationDialogListener(this)).show();
            }
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(position);
            activity.baiduMap.animateMapStatus(update);
        }
        // 自己的位置：定位按钮回到这里，商家列表、收藏、地址从 prefs 读取
        activity.locationLatitude = activity.centerLatitude;
        activity.locationLongitude = activity.centerLongitude;
        // The coordinates are stored as strings under "longitude" and "latitude", so readers must
        // parse them back into doubles.
        activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("longitude", String.valueOf(activity.centerLongitude))
                .putString("latitude", String.valueOf(activity.centerLatitude)).commit();
        activity.centerPoint = new LatLng(activity.centerLatitude, activity.centerLongitude);
        // Unlike MapStatusListener, which waits for a move of more than 2000, merchants are
        // reloaded on every accepted fix.
        activity.loadNearbyMerchants(activity.centerLongitude, activity.centerLatitude);
    }
}
