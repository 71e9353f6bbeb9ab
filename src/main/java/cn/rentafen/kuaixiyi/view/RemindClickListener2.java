package cn.rentafen.kuaixiyi.view;

import android.view.View;

import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.config.AppConfig;
import cn.rentafen.kuaixiyi.util.DialogUtil;

import net.tsz.afinal.FinalHttp;

class RemindClickListener2 implements View.OnClickListener {
	final OrderStateInfoActivity activity;

	RemindClickListener2(OrderStateInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		// The values are added to the query string as they are.
		String url = AppConfig.BASE_URL + "order/sendRemind.do?"
				+ "userId=" + activity.prefs.getString("userid", "")
				+ "&shopAlias=" + activity.order.getShopId()
				+ "&orderId=" + activity.order.getUserOrderId();
		// The button is disabled before the request. RemindCountDownTimer2 re-enables it after a "ret"
		// of "0"; RemindCallback re-enables it at once on any other answer or a failure.
		activity.primaryButton.setBackgroundResource(R.drawable.disabled);
		activity.primaryButton.setClickable(false);
		DialogUtil.show(activity, "请稍等");
		FinalHttp http = new FinalHttp();
		http.get(url, new RemindCallback(this));		
	}
}
