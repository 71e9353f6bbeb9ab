/*
 * Shows whether a shop is already collected: when the JSON reply has code "1", the collect button
 * switches to the remove label; any other code leaves the button text unchanged.
 */
package cn.rentafen.kuaixiyi.view;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

// 是否已收藏：已收藏时显示“取消收藏”
class CheckCollectedCallback extends AjaxCallBack {
	final BusinessDetailsActivity activity;

	CheckCollectedCallback(BusinessDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		try {
			// The reply body is assumed to be a String.
			JSONObject json = new JSONObject((String) t);
			if (json.getString("code").equals("1")) {
				activity.collectButton.setText("取消收藏");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
