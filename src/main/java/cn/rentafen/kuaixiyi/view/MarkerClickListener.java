/*
 * Reacts to a tap on a merchant marker on MapActivity's map. The AccountInfo stored in the
 * marker's extras under "info" becomes the activity's selectedAccount. An info view titled with
 * the shop name is inflated and stored on the activity, and a new NearbyTask is started. The map
 * position 47 pixels above the marker is stored in currentLatLng for placing that view.
 */
package cn.rentafen.kuaixiyi.view;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.bean.AccountInfo;

import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;

class MarkerClickListener implements OnMarkerClickListener {

    final MapActivity activity;

    MarkerClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The marker must carry a Bundle with an AccountInfo under "info"; without it the cast or
        // the getShopName() call fails.
        Bundle b = marker.getExtraInfo();
        activity.selectedAccount = (AccountInfo) b.get("info");
        activity.infoView = LayoutInflater.from(activity).inflate(R.layout.baidumap_marker_info, null);
        TextView title = (TextView) activity.infoView.findViewById(R.id.title_text);
        activity.markerImage = (ImageView) activity.infoView.findViewById(R.id.locate_icon);
        // Each tap creates and starts a fresh NearbyTask, replacing the activity's reference to
        // any earlier one.
        activity.nearbyTask = new NearbyTask(activity);
        activity.nearbyTask.execute();
        activity.infoView.setPadding(30, 20, 30, 50);
        title.setText(activity.selectedAccount.getShopName());
        LatLng ll = marker.getPosition();
        Projection p = activity.baiduMap.getProjection();
        // The marker's map position is turned into screen pixels so the upward offset is applied
        // in pixels, then turned back into a map position.
        Point point = p.toScreenLocation(ll);
        // Shift the point up so the info view sits above the marker
        point.y -= 47;
        activity.currentLatLng = p.fromScreenLocation(point);
        // Returning true marks the click as handled by this listener.
        return true;
    }
}
