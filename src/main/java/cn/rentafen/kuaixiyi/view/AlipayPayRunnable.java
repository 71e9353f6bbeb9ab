/*
 * Sends the prepared order string to the Alipay SDK's pay call and posts the returned result
 * string to the order activity's handler.
 */
package cn.rentafen.kuaixiyi.view;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayRunnable implements Runnable {
	final CopyOfAlreadyOrderActivity activity;

	private final String payInfo;

	AlipayPayRunnable(CopyOfAlreadyOrderActivity ac, String str) {
		activity = ac;
		payInfo = str;
	}

	@Override
	public void run() {

		PayTask alipay = new PayTask(
				activity);

		String result = alipay.pay(payInfo);

		Message msg = new Message();
		// Code 1 marks a pay result, distinct from the account check's 2, so the handler can route
		// the string.
		msg.what = 1;
		msg.obj = result;
		activity.handler.sendMessage(msg);

	}
}
