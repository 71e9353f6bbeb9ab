/*
 * Fills MyCenterActivity's header from the user-info reply. On ret "0", it stores the avatar URL,
 * shows the order count and nickname, and loads the avatar image unless the value is the text
 * "null". A failed request shows a parameter-error toast.
 */
package cn.rentafen.kuaixiyi.view;

import android.widget.Toast;

import cn.rentafen.kuaixiyi.util.DialogUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class UserInfoCallback extends AjaxCallBack {

    final MyCenterActivity activity;

    UserInfoCallback(MyCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        DialogUtil.dismissProgress();
        Toast.makeText(activity, "请求参数出错",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object t) {
        handleUserInfoResult((String) t);
    }

    public void handleUserInfoResult(String t) {
        super.onSuccess(t);
        DialogUtil.dismissProgress();
        try {
            JSONObject json = new JSONObject(t);
            if (json != null) {
                String ret = json.getString("ret");
                if (ret.equals("0")) {
                    JSONObject data = json.getJSONObject("data");
                    activity.avatarUrl = data.getString("userPic");
                    String nickName = data.getString("nickName");
                    // Using get and string concatenation accepts "orderNum" as either a number or
                    // a string; a value of 3 is shown as "3".
                    activity.orderItem.setOrderText(data.get("orderNum") + "");
                    activity.nickText.setText(nickName);
                    // A missing picture arrives as the text "null"; this assumes avatarUrl itself
                    // is never null, and such a case would end up in the catch below.
                    if (!activity.avatarUrl.equals("null")) {
                        activity.avatarView.setImageUrl(activity.avatarUrl,
                                activity.imageLoader);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
