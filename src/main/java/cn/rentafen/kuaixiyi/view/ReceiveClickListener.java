/*
 * Marks the order as received: shows a loading dialog, then posts the new state with user, order
 * and shop alias to the same state-update endpoint the cash payment uses, and ReceiveCallBack
 * handles the reply.
 */
package cn.rentafen.kuaixiyi.view;

import android.view.View;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import cn.rentafen.kuaixiyi.config.AppConfig;
import cn.rentafen.kuaixiyi.util.DialogUtil;

class ReceiveClickListener implements View.OnClickListener {
	final CopyOfAlreadyOrderActivity activity;

	ReceiveClickListener(CopyOfAlreadyOrderActivity ct) {
		activity = ct;
	}

	@Override
	public void onClick(View v) {
		// 用户已签收
		DialogUtil.showLoading(activity, "数据加载中");
		FinalHttp finalHttp = new FinalHttp();
		AjaxParams ajaxParams = new AjaxParams();
		// An empty string is sent when no user id is stored in prefs.
		ajaxParams.put("userId",
				activity.prefs.getString("userid", ""));
		ajaxParams.put("orderId", activity.orderId);
		ajaxParams.put("shopAlias", activity.phone);
		// Unlike the cash payment, no type parameter is sent with this state change.
		ajaxParams.put("state", "6");
		String url = AppConfig.baseUrl
				+ "order/userUodateState.do";
		finalHttp.post(url, ajaxParams, new ReceiveCallBack(this));
	}

}
