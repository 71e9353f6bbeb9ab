// Stand-in for the Baidu location SDK (com.baidu.location), written for this project from its callers.
package com.baidu.location;

/**
 * The options the app sets; kept, but the stand-in client always reports the device's last known
 * position once per start(), as is (no coordinate conversion, no address).
 */
public class LocationClientOption {

	public enum LocationMode {
		Battery_Saving
	}

	boolean openGps;
	String coorType;
	LocationMode locationMode;
	String addrType;
	int scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setLocationMode(LocationMode mode) {
		locationMode = mode;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
