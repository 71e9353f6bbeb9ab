/*
 * Bean that ties an order id to a total price and its list of PriceItem lines.
 */
package cn.rentafen.kuaixiyi.bean;

import java.util.List;

public class OrderState {
	private String orderId;
	/**
	 * Stored separately from items; nothing here recomputes it from their prices and counts.
	 */
	private double price;
	private List<PriceItem> items;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public List<PriceItem> getItems() {
		return items;
	}

	public void setItems(List<PriceItem> items) {
		this.items = items;
	}
}
