package cn.rentafen.kuaixiyi.view;

import android.view.View;

import net.tsz.afinal.FinalHttp;

import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.config.AppConfig;
import cn.rentafen.kuaixiyi.util.DialogUtil;

class RemindClickListener implements View.OnClickListener {
	final CopyOfAlreadyOrderActivity activity;

	RemindClickListener(CopyOfAlreadyOrderActivity ac) {
		activity = ac;
	}

	@Override
	public void onClick(View v) {
		String url = AppConfig.baseUrl
				+ "order/sendRemind.do?userId="
				+ activity.prefs.getString("userid", "")
				+ "&shopAlias="
				+ activity.phone
				+ "&orderId="
				+ activity.orderId;
		// The button is greyed and disabled before sending, so repeated taps send one remind. A ret
		// "0" starts the re-enable timer; any other answer or a failure re-enables it at once.
		activity.remindButton.setBackgroundResource(R.drawable.remind_bg_2);
		activity.remindButton.setClickable(false);
		DialogUtil.showLoading(activity, "请稍等");
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.get(url, new RemindCallBack(this));
	}
}
