/*
 * Opens shop details from the business list. onItemClick gets the tapped shop through the adapter
 * view, builds the shared extras with detailsIntent, marks the source "list" and sets isMap to
 * false. CollectItemClickListener reuses detailsIntent with "collect".
 */
package cn.rentafen.kuaixiyi.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;

// 商家列表点击：打开商家详情
class ShopItemClickListener implements AdapterView.OnItemClickListener {
	final BusinessListActivity activity;

	ShopItemClickListener(BusinessListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表带有下拉刷新的头尾，按位置取商家
		JSONObject shop = (JSONObject) parent.getItemAtPosition(position);
		if (shop == null) {
			return;
		}
		Intent intent = detailsIntent(activity, shop, "list");
		intent.putExtra("isMap", false);
		activity.startActivity(intent);
	}

	/** The shop extras that BusinessDetailsActivity reads, for a shop row of the list or the collections. */
	static Intent detailsIntent(Context context, JSONObject shop, String collect) {
		Intent intent = new Intent(context, BusinessDetailsActivity.class);
		intent.putExtra("collect", collect);
		intent.putExtra("name", shop.getString("shopName"));
		intent.putExtra("url", shop.getString("shopPic"));
		intent.putExtra("addr", shop.getString("address"));
		intent.putExtra("discount", shop.getString("discount"));
		intent.putExtra("minus", shop.getString("minus"));
		intent.putExtra("count", shop.getString("count"));
		// fastjson's getFloatValue and getIntValue give 0 for a missing field, while getString
		// gives null. dist is sent as a String extra, and distance stays an int.
		intent.putExtra("level", shop.getFloatValue("starLevel"));
		intent.putExtra("dist", shop.getIntValue("dist") + "");
		intent.putExtra("open", shop.getString("opentime"));
		intent.putExtra("close", shop.getString("closetime"));
		intent.putExtra("distance", shop.getIntValue("distance"));
		// The shop id travels as the tel extra, the same value CallClickListener dials.
		intent.putExtra("tel", shop.getString("shopId"));
		return intent;
	}
}
