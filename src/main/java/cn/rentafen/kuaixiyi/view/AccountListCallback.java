/*
 * Turns the merchant-list response into the map's data set. MapActivity builds this callback and
 * hands it to the HTTP layer. On success, the JSON envelope is checked for ret "0" and its "data"
 * text is parsed into AccountInfo objects. These replace the activity's merchantList, are shared
 * through AppConfig, and are drawn as markers. Failures and parse errors only hide the progress
 * indicator.
 */
package cn.rentafen.kuaixiyi.view;

import cn.rentafen.kuaixiyi.bean.AccountInfo;
import cn.rentafen.kuaixiyi.config.AppConfig;
import cn.rentafen.kuaixiyi.util.DialogUtil;

import com.alibaba.fastjson.JSON;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class AccountListCallback extends AjaxCallBack {

    final MapActivity activity;

    AccountListCallback(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        DialogUtil.dismissProgress();
    }

    @Override
    public void onSuccess(Object t) {
        handleAccountList((String) t);
    }

    /**
     * Runs on the success path with the raw response text; a JSONException from a malformed body
     * or a missing "ret"/"data" key is caught below, so the list and markers keep their previous
     * contents.
     */
    public void handleAccountList(String t) {
        super.onSuccess(t);
        try {
            JSONObject json = new JSONObject(t);
            // The progress indicator is dismissed as soon as the body parses, so it is hidden
            // whatever ret says.
            DialogUtil.dismissProgress();
            if (json != null) {
                String ret = json.getString("ret");
                if (ret.equals("0")) {
                    String data = json.getString("data");
                    List<AccountInfo> accountInfoList = JSON.parseArray(data, AccountInfo.class);
                    // A null parse result leaves merchantList and the markers as they were.
                    if (accountInfoList != null) {
                        // The list is cleared and refilled in place rather than replaced, so any
                        // holder of the same list object sees the new merchants.
                        activity.merchantList.clear();
                        activity.merchantList.addAll(accountInfoList);
                        // AppConfig.accountList now points at the very same list object as
                        // merchantList, so later changes to one show in the other.
                        AppConfig.accountList = activity.merchantList;
                        activity.showMarkers(activity.merchantList);
                    }
                }
            }

        } catch (JSONException e) {
            DialogUtil.dismissProgress();
            e.printStackTrace();
        }
    }
}
