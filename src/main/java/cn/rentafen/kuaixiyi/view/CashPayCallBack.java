/*
 * Handles the server reply to the cash-payment state change sent by CashPayClickListener. On ret
 * "0" it shows success, sets the status to waiting for delivery with cash, calls onPaySuccess and
 * posts a second request recording the cash amount, whose reply goes to CashPayResultCallBack. Any
 * other ret shows a failure toast. The loading dialog is closed on both success and failure.
 */
package cn.rentafen.kuaixiyi.view;

import android.widget.Toast;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

import cn.rentafen.kuaixiyi.config.AppConfig;
import cn.rentafen.kuaixiyi.util.DialogUtil;

class CashPayCallBack extends AjaxCallBack {
	final CashPayClickListener clickListener;

	CashPayCallBack(CashPayClickListener ca) {
		clickListener = ca;
	}

	public void handleResponse(String t) {
		super.onSuccess(t);
		DialogUtil.dismissLoading();
		try {
			JSONObject obj = new JSONObject(t);
			if (obj == null) {
				return;
			}
			// A reply without "ret" throws JSONException, which is only printed, so the user sees
			// no toast.
			String ret = obj.getString("ret");
			if (ret.equals("0")) {
				Toast.makeText(clickListener.activity, "支付成功",
						Toast.LENGTH_SHORT).show();
				clickListener.activity.statusText.setText("等待送衣(现金支付)");
				clickListener.activity.onPaySuccess();
				FinalHttp httpCash = new FinalHttp();
				String userIdUrl = AppConfig.baseUrl
						+ "user//payByCash.do?";
				AjaxParams ajaxParams = new AjaxParams();
				// An empty string is sent when no user id is stored in prefs.
				ajaxParams.put("userId", clickListener.activity.prefs
						.getString("userid", ""));
				ajaxParams.put("orderId", clickListener.activity.orderId);
				// The order's full price is sent, not the coupon-adjusted totalFee, turned into
				// text by appending it to an empty string.
				ajaxParams.put("cash", clickListener.activity.price + "");// 现金
				httpCash.post(userIdUrl, ajaxParams,
						new CashPayResultCallBack(this));
			} else {
				Toast.makeText(clickListener.activity, "提交失败",
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		DialogUtil.dismissLoading();
	}

	@Override
	public void onSuccess(Object t) {
		// afinal hands the body over as an Object; it is cast to String and parsed in
		// handleResponse.
		handleResponse((String) t);
	}
}
