/*
 * Bean for one priced line: a name, a double price and a count.
 */
package cn.rentafen.kuaixiyi.bean;

public class PriceItem {
	private String name;
	private double price;
	/**
	 * No bound is enforced, so zero or negative counts are accepted.
	 */
	private int num;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
