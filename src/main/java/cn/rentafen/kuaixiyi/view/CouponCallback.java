/*
 * Handles the reply to the random-coupon request that LoginInfoCallback sends after a login with
 * "if_coupon" set to 1. When ret is "0", it reads the integer "cash_coupon" from the nested data
 * object. It then broadcasts it as the string extra "coupon" on action "action.refreshCoupon". The
 * LoginActivity held by the login callback serves as context for toasts and the broadcast.
 */
package cn.rentafen.kuaixiyi.view;

import android.content.Intent;
import android.widget.Toast;

import cn.rentafen.kuaixiyi.util.DialogUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class CouponCallback extends AjaxCallBack {

    final LoginInfoCallback loginCallback;

    CouponCallback(LoginInfoCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        DialogUtil.dismissProgress();
        // The raw failure message from the HTTP layer is shown to the user as-is.
        Toast.makeText(loginCallback.activity, strMsg,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object t) {
        handleCouponResult((String) t);
    }

    /**
     * A non-zero ret, or a JSONException from a missing key such as "cash_coupon", sends no
     * broadcast.
     */
    public void handleCouponResult(String t) {
        super.onSuccess(t);
        DialogUtil.dismissProgress();
        try {
            JSONObject json = new JSONObject(t);
            if (json != null) {
                String ret = json.getString("ret");
                if (ret.equals("0")) {
                    String data = json.getString("data");
                    JSONObject data_json = new JSONObject(data);
                    int cashCoupon = data_json.getInt("cash_coupon");
                    Intent intent = new Intent();
                    // The count is turned into a string, so receivers must read the "coupon" extra
                    // as a String; for example, 5 is sent as "5".
                    intent.putExtra("coupon", cashCoupon + "");
                    intent.setAction("action.refreshCoupon");
                    loginCallback.activity.sendBroadcast(intent);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
