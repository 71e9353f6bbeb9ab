/*
 * Serializable order summary bean holding ids, shop, address, order date and price, with plain
 * getters and setters.
 */
package cn.rentafen.kuaixiyi.bean;

import java.io.Serializable;

public class Order implements Serializable {
	private static final long serialVersionUID = 1L;
	private String userOrderId;
	/**
	 * A separate string from userOrderId; nothing in this bean ties one to the other.
	 */
	private String userOrderNo;
	private String shopId;
	private String shopName;
	private String address;
	/**
	 * Stored as a string without parsing.
	 */
	private String orderDate;
	/**
	 * A double here, unlike OrderItem's String price, so moving a value between the two beans
	 * needs a conversion.
	 */
	private double price;

	public String getUserOrderId() {
		return userOrderId;
	}

	public void setUserOrderId(String userOrderId) {
		this.userOrderId = userOrderId;
	}

	public String getUserOrderNo() {
		return userOrderNo;
	}

	public void setUserOrderNo(String userOrderNo) {
		this.userOrderNo = userOrderNo;
	}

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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}
}
