/*
 * Holds update details as five strings: version number and description, app name, download URL and
 * announcement date.
 */
package cn.rentafen.kuaixiyi.bean;

public class UpdateInfo {
	/**
	 * A string, so any comparison with an installed version has to parse it; nothing here does.
	 */
	private String versionNo;
	private String versionDesc;
	private String appName;
	private String downloadUrl;
	private String announceDate;

	public String getVersionNo() {
		return versionNo;
	}

	public void setVersionNo(String versionNo) {
		this.versionNo = versionNo;
	}

	public String getVersionDesc() {
		return versionDesc;
	}

	public void setVersionDesc(String versionDesc) {
		this.versionDesc = versionDesc;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getAnnounceDate() {
		return announceDate;
	}

	public void setAnnounceDate(String announceDate) {
		this.announceDate = announceDate;
	}
}
