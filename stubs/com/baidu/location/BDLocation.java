// Stand-in for the Baidu location SDK (com.baidu.location), written for this project from its callers.
package com.baidu.location;

/** A position fix: degrees, and its accuracy radius in metres. 0, 0 when the device has none. */
public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final float radius;

	public BDLocation(double latitude, double longitude, float radius) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}
}
