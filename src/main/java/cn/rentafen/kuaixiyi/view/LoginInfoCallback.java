/*
 * Processes the login reply for LoginActivity. On ret "0", it unpacks a doubly nested data object
 * and stores the user's phone, payment account, default address text and address id in
 * preferences. It then reloads the activity, may request a random coupon through CouponCallback,
 * and finishes the login screen. A non-zero ret shows the server's "msg" and keeps the screen open
 * for another try.
 */
package cn.rentafen.kuaixiyi.view;

import android.widget.Toast;

import cn.rentafen.kuaixiyi.bean.Address;
import cn.rentafen.kuaixiyi.config.AppConfig;
import cn.rentafen.kuaixiyi.util.DialogUtil;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class LoginInfoCallback extends AjaxCallBack {

    final LoginActivity activity;

    LoginInfoCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int code, String strMsg) {
        DialogUtil.dismissProgress();
        Toast.makeText(activity, strMsg,
                Toast.LENGTH_SHORT).show();
        super.onFailure(t, code, strMsg);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(Object t) {
        handleLoginResult((String) t);
    }

    /**
     * The JSON chain is data → data → fields; any missing key or malformed level throws
     * JSONException, which the catch turns into a retry toast with the progress indicator hidden.
     */
    public void handleLoginResult(String t) {
        super.onSuccess(t);
        try {
            JSONObject json = new JSONObject(t);
            if (json != null) {
                String ret = json.getString("ret");
                // The progress indicator is hidden only after "ret" has been read; if that read
                // throws, the catch block hides it instead.
                DialogUtil.dismissProgress();
                if (ret.equals("0")) {
                    String data = json.getString("data");
                    JSONObject data_json = new JSONObject(data);
                    String listInfo = data_json.getString("data");
                    JSONObject list_info_json = new JSONObject(listInfo);
                    String alipayAccount = list_info_json.getString("alipayAccount");
                    String defaultAddressId = list_info_json.getString("addressId");
                    String list = list_info_json.getString("list");
                    int ifCoupon = list_info_json.getInt("if_coupon");
                    List<Address> addresses = JSONArray.parseArray(list, Address.class);
                    // Stays empty when no address matches the default id, so "default_address" is
                    // then stored as an empty string.
                    String addressName = "";
                    // The first address whose dzId equals addressId wins; its display text is the
                    // district name joined directly to the content, with no separator.
                    for (Address address : addresses) {
                        if (defaultAddressId.equals(address.getDzId())) {
                            addressName = address.getDistrictName()
                                    + address.getDzContent();
                            break;
                        }
                    }
                    activity.prefsEditor = activity.prefs.edit();
                    // The phone entered on the login screen becomes "userid", the key that
                    // LogoutClickListener blanks on logout.
                    activity.prefsEditor.putString("userid", activity.phone);
                    activity.prefsEditor.putString("account_apily", alipayAccount);
                    activity.prefsEditor.putString("default_address", addressName);
                    activity.prefsEditor.putString("addressId", defaultAddressId);
                    // Preferences are committed before reload(), so the reload sees the new login
                    // data.
                    activity.prefsEditor.commit();
                    activity.reload();
                    // Only a value of exactly 1 triggers the coupon request; any other integer
                    // skips it.
                    if (ifCoupon == 1) {
                        String url = AppConfig.baseUrl
                                + "user/addCouponByRandom.do?userId="
                                + activity.phone;
                        // The coupon request is asynchronous, so activity.finish() below runs
                        // before CouponCallback gets its reply.
                        FinalHttp fh = new FinalHttp();
                        fh.configCharset("UTF-8");
                        fh.get(url, new CouponCallback(this));
                    }
                } else {
                    String data = json.getString("data");
                    JSONObject data_json = new JSONObject(data);
                    String msg = data_json.getString("msg");
                    Toast.makeText(activity, msg,
                            Toast.LENGTH_SHORT).show();
                    // Returning here skips finish(), leaving the user on the login screen.
                    return;
                }
                activity.finish();
            }

        } catch (JSONException e) {
            DialogUtil.dismissProgress();
            Toast.makeText(activity, "请稍后再试", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
