/*
 * Price-list bean of three strings; ClosePriceAdapter reads the first row's kind as each group's
 * heading.
 */
package cn.rentafen.kuaixiyi.bean;

/** A price-list row. */
public class ClosePrice {
	private String kind;
	private String name;
	/**
	 * Kept as text, so no arithmetic is done on it here.
	 */
	private String price;

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
