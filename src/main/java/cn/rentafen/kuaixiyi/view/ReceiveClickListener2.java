/*
 * Marks the shown order as received by posting state 6 with the user id, user order id and
 * contactText's text as shopAlias to the state update endpoint; ReceiveCallback handles the reply.
 */
package cn.rentafen.kuaixiyi.view;

import android.view.View;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import cn.rentafen.kuaixiyi.config.AppConfig;
import cn.rentafen.kuaixiyi.util.DialogUtil;

class ReceiveClickListener2 implements View.OnClickListener {
    final OrderStateInfoActivity activity;

    ReceiveClickListener2(OrderStateInfoActivity activity) {
	    this.activity=activity;
	}

    @Override
	public void onClick(View arg0) {
		// The loading dialog opened here is closed by ReceiveCallback on success or failure.
		DialogUtil.showLoading(activity, "数据加载中");
		
		//请求数据
		FinalHttp http = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("userId", activity.prefs.getString("userid", ""));
		params.put("orderId",activity.order.getUserOrderId());
		params.put("shopAlias", ""+activity.contactText.getText().toString());
		params.put("state", "6");
		String url = AppConfig.baseUrl+"order/userUodateState.do";
		http.post(url, params, new ReceiveCallback(this));
	}
}
