/*
 * Serializable bean for one shop listing, with plain getters and setters and no checks on any
 * value; AppConfig.accountList holds a shared list of these.
 */
package cn.rentafen.kuaixiyi.bean;

import java.io.Serializable;

/** A shop near the user; dist: metres from the user, distance: how far the shop delivers; opentime/closetime "HH:mm". */
public class AccountInfo implements Serializable {
	/**
	 * Fixed at 1, so changing a field's type without changing this id can make earlier serialized
	 * data fail to read.
	 */
	private static final long serialVersionUID = 1L;
	private String shopId;
	private String shopName;
	private String shopPic;
	private String address;
	/**
	 * Latitude and longitude are doubles in degrees as supplied; the setters check no range.
	 */
	private double latitude;
	private double longitude;
	/**
	 * A float rating accepted without bounds, so any value the server sends is stored.
	 */
	private float starLevel;
	private int dist;
	private int distance;
	/**
	 * Opening and closing times stay as strings; nothing here parses or compares them, so a
	 * malformed value is stored unchanged.
	 */
	private String opentime;
	private String closetime;

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopPic() {
		return shopPic;
	}

	public void setShopPic(String shopPic) {
		this.shopPic = shopPic;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public float getStarLevel() {
		return starLevel;
	}

	public void setStarLevel(float starLevel) {
		this.starLevel = starLevel;
	}

	public int getDist() {
		return dist;
	}

	public void setDist(int dist) {
		this.dist = dist;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public String getOpentime() {
		return opentime;
	}

	public void setOpentime(String opentime) {
		this.opentime = opentime;
	}

	public String getClosetime() {
		return closetime;
	}

	public void setClosetime(String closetime) {
		this.closetime = closetime;
	}
}
