/*
 * Handles the server reply to deleting one saved address in AddressManager. The loading dialog is
 * dismissed on every outcome; only ret "0" removes the row, refreshes the adapter and broadcasts
 * so the confirm-order screen drops the address.
 */
package cn.rentafen.kuaixiyi.view;

import android.content.Intent;
import android.widget.Toast;

import cn.rentafen.kuaixiyi.util.DialogUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteAddressCallback extends AjaxCallBack<Object> {
	final AddressManager activity;
	/**
	 * Index into activity.addresses of the row removed on success.
	 */
	private final int position;

	DeleteAddressCallback(AddressManager activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		DialogUtil.dismissLoading();
		Toast.makeText(activity, "请稍后再试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		DialogUtil.dismissLoading();
		try {
			JSONObject json = new JSONObject((String) t);
			if (json.getString("ret").equals("0")) {
				Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
				// The row is removed before notifyDataSetChanged so the adapter redraws without
				// it.
				activity.addresses.remove(position);
				activity.addressAdapter.notifyDataSetChanged();
				// 通知确认订单页面更新地址
				activity.sendBroadcast(new Intent("action.delAddress.list"));
			} else {
				Toast.makeText(activity, "请稍后再试", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
