/*
 * Plain data holder of three int fields, id, cashCoupon and available, each read and written only
 * through its getter and setter, with no checks on the values.
 */
package cn.rentafen.kuaixiyi.entity;

public class CashCoupon {
	private int id;
	private int cashCoupon;
	private int available;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCashCoupon() {
		return cashCoupon;
	}

	public void setCashCoupon(int cashCoupon) {
		this.cashCoupon = cashCoupon;
	}

	public int getAvailable() {
		return available;
	}

	public void setAvailable(int available) {
		this.available = available;
	}
}
