/*
 * Runs an Alipay payment for the given order info string on the calling thread and posts the raw
 * result string to the activity's handler as message what=1 for PayResultHandler to parse.
 */
package cn.rentafen.kuaixiyi.view;

import android.os.Message;

class PayRunnable implements Runnable {
	private final String payInfo;
	final OrderStateInfoActivity activity;

	PayRunnable(OrderStateInfoActivity activity, String payInfo) {
		this.activity=activity;
		this.payInfo=payInfo;
	}

	@Override
	public void run() {
		// 构造PayTask 对象
		com.alipay.sdk.app.PayTask alipay = new com.alipay.sdk.app.PayTask(activity);
		// 调用支付接口，获取支付结果
		String result = alipay.pay(payInfo);

		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		activity.handler.sendMessage(msg);
	}
}
