/*
 * Holds one order row; OrderAdapter2 displays every field.
 */
package cn.rentafen.kuaixiyi.bean;

/** A row of My Orders. */
public class OrderItem {
	private String orderDate;
	private String shopName;
	/**
	 * Indexes OrderAdapter2's STATES table; values outside 0 to 9 show no label.
	 */
	private int orderState;
	/**
	 * Text, not a number, so it is shown exactly as received.
	 */
	private String price;
	private String userOrderNo;

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public int getOrderState() {
		return orderState;
	}

	public void setOrderState(int orderState) {
		this.orderState = orderState;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getUserOrderNo() {
		return userOrderNo;
	}

	public void setUserOrderNo(String userOrderNo) {
		this.userOrderNo = userOrderNo;
	}
}
