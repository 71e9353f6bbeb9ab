/*
 * Handles the reply to removing a shop from the collections. On ret "0" the button goes back to
 * the collect label, a toast confirms, and action.refreshcollect is broadcast so
 * CollectRefreshReceiver reloads the list. Other ret values and network failures show a failure
 * toast.
 */
package cn.rentafen.kuaixiyi.view;

import android.content.Intent;
import android.widget.Toast;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

// 取消收藏回调
class RemoveCollectCallback extends AjaxCallBack {
	final BusinessDetailsActivity activity;

	RemoveCollectCallback(BusinessDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		try {
			JSONObject json = new JSONObject((String) t);
			if (json.getString("ret").equals("0")) {
				activity.collectButton.setText("点击收藏");
				Toast.makeText(activity, "已取消收藏", Toast.LENGTH_SHORT).show();
				activity.sendBroadcast(new Intent("action.refreshcollect"));
			} else {
				Toast.makeText(activity, "取消收藏失败", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		Toast.makeText(activity, "取消收藏失败", Toast.LENGTH_SHORT).show();
	}
}
