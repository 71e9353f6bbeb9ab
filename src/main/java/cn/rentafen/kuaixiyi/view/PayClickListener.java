/*
 * Handles the pay button for a cash payment on the order screen. While a coupon is checked (loaded
 * is true), it shows a toast and sends nothing. Otherwise it shows a progress dialog and posts the
 * order state update with the user id, order id and the contact text as shopAlias.
 * PayStateCallback handles the answer.
 */
package cn.rentafen.kuaixiyi.view;

import android.view.View;
import android.widget.Toast;

import cn.rentafen.kuaixiyi.config.AppConfig;
import cn.rentafen.kuaixiyi.util.DialogUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

//支付按钮
class PayClickListener implements View.OnClickListener {
	final OrderStateInfoActivity activity;

	PayClickListener(OrderStateInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if (activity.loaded) {
			Toast.makeText(activity, "优惠劵只可用于支付宝支付", Toast.LENGTH_SHORT)
					.show();
		} else {
			DialogUtil.show(activity, "数据获取中");
			FinalHttp http = new FinalHttp();
			AjaxParams params = new AjaxParams();
			params.put("userId", activity.prefs.getString("userid", ""));
			params.put("orderId", activity.order.getUserOrderId());
			params.put("state","4");
			params.put("type","0");
			params.put("shopAlias", activity.contactText.getText().toString());
			String url = AppConfig.BASE_URL + "order/userUodateState.do";
			http.post(url, params, new PayStateCallback(this));
		}
	}
}
