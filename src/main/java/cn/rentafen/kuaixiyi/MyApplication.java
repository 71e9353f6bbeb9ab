package cn.rentafen.kuaixiyi;

import android.app.Application;

public class MyApplication extends Application {
	public static int homeState;
	// the shop's id is its telephone number
	public static String shopId;
	public static String orderId;
	public static String userOrderNo;
	public static String orderDate;
}
