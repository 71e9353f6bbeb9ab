/*
 * Fills MyInfoActivity's profile from the user-info reply. On ret "0", it stores the avatar URL,
 * loads the image unless the value is missing, shows the nickname, and sets the static refresh
 * flag. Network failures show a toast asking the user to check the connection.
 */
package cn.rentafen.kuaixiyi.view;

import android.widget.Toast;

import cn.rentafen.kuaixiyi.util.DialogUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class ProfileCallback extends AjaxCallBack {

    final MyInfoActivity activity;

    ProfileCallback(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        DialogUtil.dismissProgress();
        Toast.makeText(activity, "获取信息失败，请检查网络",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object t) {
        handleProfileResult((String) t);
    }

    public void handleProfileResult(String t) {
        super.onSuccess(t);
        // The progress indicator is hidden before parsing, so it closes on every outcome.
        DialogUtil.dismissProgress();
        try {
            JSONObject json = new JSONObject(t);
            if (json != null) {
                String ret = json.getString("ret");
                if (ret.equals("0")) {
                    JSONObject data = json.getJSONObject("data");
                    // photoPath is assigned before the checks, so a missing picture leaves it
                    // holding the text "null" rather than the previous value.
                    activity.photoPath = data.getString("userPic");
                    // A JSON null read through getString comes back as the text "null", which is
                    // why that literal is checked along with a real null.
                    if (activity.photoPath != null && !activity.photoPath.equals("null")) {
                        activity.avatarView.setImageUrl(activity.photoPath, activity.imageLoader);
                    }
                    String nickName = data.getString("nickName");
                    activity.nickNameView.setText(nickName);
                    MyCenterActivity.refreshFlag = 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
