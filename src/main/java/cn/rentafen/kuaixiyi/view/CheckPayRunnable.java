/*
 * Queries the Alipay SDK for an existing account and posts the boolean to the activity's handler
 * as message what=2, which PayResultHandler shows in a toast.
 */
package cn.rentafen.kuaixiyi.view;

import android.os.Message;

class CheckPayRunnable implements Runnable {
	final OrderStateInfoActivity activity;

	CheckPayRunnable(OrderStateInfoActivity activity) {
		this.activity=activity;
	}

	@Override
	public void run() {
		com.alipay.sdk.app.PayTask payTask = new com.alipay.sdk.app.PayTask(activity);
		// 调用查询接口，获取查询结果
		boolean isExist = payTask.checkAccountIfExist();

		Message msg = new Message();
		msg.what = 2;
		msg.obj = isExist;
		activity.handler.sendMessage(msg);
	}
}
