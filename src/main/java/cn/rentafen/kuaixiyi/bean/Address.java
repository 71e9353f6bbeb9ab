/*
 * Plain bean for a saved address, with an id, a user name, province, city and district names, and
 * a detail line, all as strings.
 */
package cn.rentafen.kuaixiyi.bean;

public class Address {
	/**
	 * The only field that AddressAdapter does not display.
	 */
	private String dzId;
	private String username;
	private String provinceName;
	private String cityName;
	private String districtName;
	/**
	 * The free-text detail line, shown under the area line in the address list.
	 */
	private String dzContent;

	public String getDzId() {
		return dzId;
	}

	public void setDzId(String dzId) {
		this.dzId = dzId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public String getDzContent() {
		return dzContent;
	}

	public void setDzContent(String dzContent) {
		this.dzContent = dzContent;
	}
}
