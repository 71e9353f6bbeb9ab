/*
 * Receives the results posted by PayRunnable (what 1) and CheckPayRunnable (what 2) and reports
 * them on the order state screen. It runs on the thread whose looper was current when it was
 * built, so the background SDK calls reach the views through it.
 */
package cn.rentafen.kuaixiyi.view;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.rentafen.kuaixiyi.bean.PayResult;

/**
 * 支付结果处理器
 */
class PayResultHandler extends Handler {
	final OrderStateInfoActivity activity;

	PayResultHandler(OrderStateInfoActivity activity) {
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1: // 支付结果
				PayResult payResult = new PayResult((String) msg.obj);
				payResult.parse();
				String resultInfo = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultInfo, "9000")) {
					Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
					activity.messageText.setText("已支付(支付宝支付)");
					activity.showServiceState();
				} else if(TextUtils.equals(resultInfo, "8000")){
					Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
				}
				break;
				
		
			case 2: { // 检查结果
				Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				
				break;
			}
			default:
				break;
		}
	}
}
