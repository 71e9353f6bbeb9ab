/*
 * Holds the server address and the URLs built from it as mutable statics, plus a shared shop list.
 */
package cn.rentafen.kuaixiyi.config;

import java.util.ArrayList;
import java.util.List;

import cn.rentafen.kuaixiyi.bean.AccountInfo;

public class AppConfig {
	public static String baseUrl = "http://127.0.0.1:8080/ssm/";
	/**
	 * Copied from baseUrl when the class loads; a later direct change to baseUrl does not reach
	 * it.
	 */
	public static String BASE_URL = baseUrl;
	public static String HOME_URL = baseUrl + "user/getBannerList.do";
	public static List<AccountInfo> accountList = new ArrayList<AccountInfo>();

	/**
	 * Updates all three URLs together, because assigning baseUrl alone would leave BASE_URL and
	 * HOME_URL on the old address.
	 */
	public static void setBaseUrl(String url) {
		baseUrl = url;
		BASE_URL = url;
		HOME_URL = url + "user/getBannerList.do";
	}
}
