// Stand-in for the Baidu map SDK (com.baidu.mapapi), written for this project from its callers.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * A view shown on the map: its bottom centre at the position's point, moved down by yOffset
 * pixels (a negative yOffset lifts it).
 */
public class InfoWindow {
	final View view;
	final LatLng position;
	final int yOffset;

	public InfoWindow(View view, LatLng position, int yOffset) {
		this.view = view;
		this.position = position;
		this.yOffset = yOffset;
	}
}
