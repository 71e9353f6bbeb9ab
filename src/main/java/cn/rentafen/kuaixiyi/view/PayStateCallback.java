/*
 * Handles the answer to the order state update sent by PayClickListener and chains the cash
 * payment request. On a "ret" of "0" it shows a success toast and switches the screen to its
 * service state with a cash-payment waiting message. It then posts userId, orderId and the
 * discount as the cash amount, and CashPayCallback handles that answer. Any other "ret" shows a
 * failure toast.
 */
package cn.rentafen.kuaixiyi.view;

import android.widget.Toast;

import cn.rentafen.kuaixiyi.config.AppConfig;
import cn.rentafen.kuaixiyi.util.DialogUtil;
import cn.rentafen.kuaixiyi.util.LogUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

//更改支付状态回掉处理
class PayStateCallback extends AjaxCallBack {
	final PayClickListener owner;

	PayStateCallback(PayClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object t) {
		handlePayResponse((String) t);
	}

	public void handlePayResponse(String strResp) {
		super.onSuccess(strResp);
		LogUtil.log("PayMentActivity", strResp);
		DialogUtil.dismiss();
		try {
			JSONObject object = new JSONObject(strResp);
			if (object != null) {
				if (object.getString("ret").equals("0")) {
					Toast.makeText(owner.activity, "支付成功", Toast.LENGTH_SHORT)
							.show();
					owner.activity.showServiceState();
					owner.activity.messageText.setText("等待送衣(现金支付)");
					final String url = AppConfig.BASE_URL
							+ "user//payByCash.do?";
					FinalHttp http = new FinalHttp();
					AjaxParams params = new AjaxParams();
					params.put("userId",owner.activity.prefs.getString("userid", ""));
					params.put("orderId", owner.activity.order.getUserOrderId());
					params.put("cash",owner.activity.discount+"");
					http.post(url, params, new CashPayCallback(this));		
				} else {
					Toast.makeText(owner.activity, "提交失败", Toast.LENGTH_SHORT)
							.show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * The dialog is closed before the base failure handling; a failure shows no toast.
	 */
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		DialogUtil.dismiss();
		super.onFailure(t, errorNo, strMsg);
	}
}
