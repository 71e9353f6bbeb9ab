/*
 * Handles the reply to an avatar upload from MyInfoActivity. A failed request shows its error
 * code. Any non-null reply counts as success, whatever its content. The avatar container is then
 * rebuilt and the user info reloaded.
 */
package cn.rentafen.kuaixiyi.view;

import android.widget.Toast;

import cn.rentafen.kuaixiyi.util.DialogUtil;

import net.tsz.afinal.http.AjaxCallBack;

class SubmitCallback extends AjaxCallBack {

    final MyInfoActivity activity;

    SubmitCallback(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        DialogUtil.dismissProgress();
        Toast.makeText(activity, "提交失败,错误代码：" + errorNo,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object t) {
        handleSubmitResult((String) t);
    }

    public void handleSubmitResult(String t) {
        super.onSuccess(t);
        DialogUtil.dismissProgress();
        if (t != null) {
            Toast.makeText(activity, "提交成功",
                    Toast.LENGTH_SHORT).show();
            // The avatar view is removed before it is added back; adding a view that still has a
            // parent throws, so this order matters.
            activity.avatarLayout.removeAllViews();
            activity.loadUserInfo();
            activity.avatarLayout.addView(activity.avatarView);
        }
    }
}
