/*
 * Requests the clothes list for this order and the stored user, and hands the reply to
 * ClothesInfoCallback.
 */
package cn.rentafen.kuaixiyi.view;

import android.view.View;

import cn.rentafen.kuaixiyi.config.AppConfig;

import net.tsz.afinal.FinalHttp;

//查看签收的衣物清单
class ReceiptClickListener implements View.OnClickListener {
	final OrderStateInfoActivity activity;

	ReceiptClickListener(OrderStateInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Disabling the button first stops repeated taps from sending duplicate requests; a
		// missing userid is sent as an empty userId.
		v.setEnabled(false);// 清单只加载一次
		String url = AppConfig.baseUrl + "orderItem/userOrderItem.do?userId="
				+ activity.prefs.getString("userid", "") + "&orderId="
				+ activity.order.getUserOrderId();
		new FinalHttp().get(url, new ClothesInfoCallback(activity));
	}
}
