/*
 * Applies the result of a nickname change on MyInfoActivity. When the server returns ret "0", a
 * toast confirms the change. The edit field is swapped back for the read-only nickname view, which
 * takes the edited text. The edit button's label and background are reset. A static flag tells
 * MyCenterActivity to refresh. Failures and other ret values show nothing beyond the base
 * callback's handling.
 */
package cn.rentafen.kuaixiyi.view;

import android.view.View;
import android.widget.Toast;

import cn.rentafen.kuaixiyi.R;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ModifyNicknameCallback extends AjaxCallBack {

    final MyInfoActivity activity;

    ModifyNicknameCallback(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
    }

    @Override
    public void onSuccess(Object t) {
        handleModifyResult((String) t);
    }

    public void handleModifyResult(String t) {
        super.onSuccess(t);
        // A null body is ignored; a malformed one only prints a stack trace, leaving the edit
        // field visible.
        if (t != null) {
            try {
                JSONObject json = new JSONObject(t);
                if (json != null) {
                    String ret = json.getString("ret");
                    if (ret.equals("0")) {
                        Toast.makeText(activity.getApplicationContext(),
                                "修改成功", Toast.LENGTH_SHORT).show();
                        activity.nickNameView.setVisibility(View.VISIBLE);
                        activity.nameEdit.setVisibility(View.GONE);
                        // The displayed nickname is taken from the local edit field, not from the
                        // server reply, so it shows exactly what the user typed.
                        activity.nickNameView.setText(activity.nameEdit.getText().toString());
                        activity.editNameButton.setText("修改");
                        activity.editNameButton
                                .setBackgroundResource(R.drawable.bg_selector);
                        // This static flag is shared with ProfileCallback, which also sets it to
                        // 1; MyCenterActivity reads it to decide whether to reload.
                        MyCenterActivity.refreshFlag = 1;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
