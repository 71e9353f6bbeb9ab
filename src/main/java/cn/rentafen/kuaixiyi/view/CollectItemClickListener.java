/*
 * Opens shop details from the collection list, building the extras with
 * ShopItemClickListener.detailsIntent and marking the source as "collect".
 */
package cn.rentafen.kuaixiyi.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;

// 收藏列表点击：打开商家详情
class CollectItemClickListener implements AdapterView.OnItemClickListener {
	final CollectActivity activity;

	CollectItemClickListener(CollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// activity.list is indexed by position directly, so it must match the adapter rows one for
		// one.
		JSONObject shop = (JSONObject) activity.list.get(position);
		Intent intent = ShopItemClickListener.detailsIntent(activity, shop, "collect");
		activity.startActivity(intent);
	}
}
