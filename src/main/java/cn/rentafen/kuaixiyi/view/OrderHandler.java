/*
 * Reacts to payment messages for the order screen on the handler's thread: what 1 carries a raw
 * result string that PayResult parses, and what 2 carries a check result that is shown as a toast.
 */
package cn.rentafen.kuaixiyi.view;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.rentafen.kuaixiyi.bean.PayResult;

/**
 * 支付结果处理器：1 支付结果，2 账户检查结果
 */
class OrderHandler extends Handler {
	final CopyOfAlreadyOrderActivity activity;

	OrderHandler(CopyOfAlreadyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: // 支付结果
			PayResult payResult = new PayResult((String) msg.obj);
			payResult.parse();
			String resultStatus = payResult.getResultStatus();
			// resultStatus 为9000代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
				activity.statusText.setText("等待送衣(支付宝支付)");
				activity.onPaySuccess();
			} else if (TextUtils.equals(resultStatus, "8000")) {
				Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
			}
			break;
		case 2: // 检查结果
			Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
