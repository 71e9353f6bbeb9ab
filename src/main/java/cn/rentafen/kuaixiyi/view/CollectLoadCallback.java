/*
 * Fills the collection screen from a reply whose ret is "0": the data array is kept as
 * collectList, copied into list, and a fresh OrderAdapter is set on the list view.
 */
package cn.rentafen.kuaixiyi.view;

import cn.rentafen.kuaixiyi.adapter.OrderAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.tsz.afinal.http.AjaxCallBack;

// 收藏列表：填充 collectList、list 和列表
class CollectLoadCallback extends AjaxCallBack {
	final CollectActivity activity;

	CollectLoadCallback(CollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		try {
			JSONObject json = JSON.parseObject((String) t);
			if (json.getString("ret").equals("0")) {
				activity.collectList = json.getJSONArray("data");
				// Clearing first makes a reload replace the rows rather than append to them; the
				// adapter is rebuilt each time instead of being notified.
				activity.list.clear();
				activity.list.addAll(activity.collectList);
				activity.adapter = new OrderAdapter(activity, activity.list);
				activity.listView.setAdapter(activity.adapter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
