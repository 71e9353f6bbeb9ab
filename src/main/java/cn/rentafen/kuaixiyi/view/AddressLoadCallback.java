/*
 * Fills AddressManager's list from the server reply. The loading dialog is closed first in both
 * outcomes. The data is parsed into Address beans with fastjson, and a fresh AddressAdapter wired
 * to a delete listener is built. A failure or a non-zero ret shows a retry toast.
 */
package cn.rentafen.kuaixiyi.view;

import android.widget.Toast;

import cn.rentafen.kuaixiyi.adapter.AddressAdapter;
import cn.rentafen.kuaixiyi.bean.Address;
import cn.rentafen.kuaixiyi.util.DialogUtil;

import com.alibaba.fastjson.JSONArray;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class AddressLoadCallback extends AjaxCallBack<Object> {
	final AddressManager activity;

	AddressLoadCallback(AddressManager activity) {
		this.activity = activity;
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
				// Replaces the activity's list and adapter instead of updating them, so every
				// reload rebuilds all rows.
				activity.addresses = JSONArray.parseArray(json.getString("data"), Address.class);
				activity.addressAdapter = new AddressAdapter(activity, activity.addresses,
						new DeleteAddressClickListener(activity));
				activity.listView.setAdapter(activity.addressAdapter);
			} else {
				Toast.makeText(activity, "请稍后再试", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
