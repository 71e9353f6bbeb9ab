/*
 * Asks the Alipay SDK whether an Alipay account exists and hands the boolean to the order
 * activity's handler, so the answer is processed on the handler's thread rather than here.
 */
package cn.rentafen.kuaixiyi.view;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayCheckRunnable implements Runnable {
	final CopyOfAlreadyOrderActivity activity;

	AlipayCheckRunnable(CopyOfAlreadyOrderActivity ac) {
		activity = ac;
	}

	@Override
	public void run() {
		// 构造PayTask 对象
		PayTask alipay = new PayTask(
				activity);
		// 调用查询接口，获取查询结果
		boolean isExist = alipay.checkAccountIfExist();

		Message msg = new Message();
		// Code 2 marks an account check; AlipayPayRunnable uses 1 for pay results, and the handler
		// tells them apart by this value.
		msg.what = 2;
		msg.obj = isExist;
		activity.handler.sendMessage(msg);
	}
}
