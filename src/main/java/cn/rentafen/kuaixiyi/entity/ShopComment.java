/*
 * Plain data holder for one shop comment: a nick name, a star level kept as a double so it can
 * hold fractions, and the date and content kept as strings, so no date parsing happens here. The
 * setters store any value, null included, without checks.
 */
package cn.rentafen.kuaixiyi.entity;

public class ShopComment {
	private String nickName;
	private double starLevel;
	private String plDate;
	private String plContent;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public double getStarLevel() {
		return starLevel;
	}

	public void setStarLevel(double starLevel) {
		this.starLevel = starLevel;
	}

	public String getPlDate() {
		return plDate;
	}

	public void setPlDate(String plDate) {
		this.plDate = plDate;
	}

	public String getPlContent() {
		return plContent;
	}

	public void setPlContent(String plContent) {
		this.plContent = plContent;
	}
}
