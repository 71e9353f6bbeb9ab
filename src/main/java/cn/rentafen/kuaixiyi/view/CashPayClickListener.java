/*
 * Starts cash payment for the order on click: refused with a toast while a coupon is selected,
 * otherwise it shows a loading dialog and posts the order state change, and CashPayCallBack
 * handles the reply.
 */
package cn.rentafen.kuaixiyi.view;

import android.view.View;
import android.widget.Toast;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import cn.rentafen.kuaixiyi.config.AppConfig;
import cn.rentafen.kuaixiyi.util.DialogUtil;

class CashPayClickListener implements View.OnClickListener {
	final CopyOfAlreadyOrderActivity activity;

	CashPayClickListener(CopyOfAlreadyOrderActivity orderActivity) {
		activity = orderActivity;
	}

	@Override
	public void onClick(View v) {
		// checked is set by CouponCheckedListener, so a selected coupon blocks cash payment until
		// it is unchecked.
		if (activity.checked) { // 使用优惠券后提示优惠券只可用于支付宝支付
			Toast.makeText(activity, "优惠劵只可用于支付宝支付",
					Toast.LENGTH_SHORT).show();
		} else {
			DialogUtil.showLoading(activity, "数据获取中");
			FinalHttp finalHttp = new FinalHttp();
			AjaxParams ajaxParams = new AjaxParams();
			ajaxParams.put("userId", activity.prefs.getString(
					"userid", ""));
			ajaxParams.put("orderId", activity.orderId);
			// Every cash payment sends these same fixed state and type values.
			ajaxParams.put("state", "4");
			ajaxParams.put("type", "0");
			// The shop id is kept in the activity's phone field and is sent as shopAlias.
			ajaxParams.put("shopAlias", activity.phone);

			String url = AppConfig.baseUrl
					+ "order/userUodateState.do";
			finalHttp.post(url, ajaxParams,
					new CashPayCallBack(this));
		}
	}
}
