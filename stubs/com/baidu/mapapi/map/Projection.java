// Stand-in for the Baidu map SDK (com.baidu.mapapi), written for this project from its callers.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Between geographic points and the MapView's pixels: Web Mercator, a world 256 * 2^zoom pixels
 * wide, the map's centre at the middle of the view. Follows the map's current state.
 */
public class Projection {
	private final BaiduMap map;

	Projection(BaiduMap map) {
		this.map = map;
	}

	public Point toScreenLocation(LatLng latLng) {
		double scale = scale();
		double x = worldX(latLng.longitude, scale) - worldX(map.target.longitude, scale) + map.view.getWidth() / 2.0;
		double y = worldY(latLng.latitude, scale) - worldY(map.target.latitude, scale) + map.view.getHeight() / 2.0;
		return new Point((int) Math.round(x), (int) Math.round(y));
	}

	public LatLng fromScreenLocation(Point point) {
		double scale = scale();
		double x = point.x - map.view.getWidth() / 2.0 + worldX(map.target.longitude, scale);
		double y = point.y - map.view.getHeight() / 2.0 + worldY(map.target.latitude, scale);
		double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / scale))));
		return new LatLng(lat, x / scale * 360 - 180);
	}

	private double scale() {
		return 256 * Math.pow(2, map.zoom);
	}

	private static double worldX(double longitude, double scale) {
		return (longitude + 180) / 360 * scale;
	}

	private static double worldY(double latitude, double scale) {
		double sin = Math.sin(Math.toRadians(latitude));
		return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale;
	}
}
