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
		JSONObject shop = (JSONObject) activity.list.get(position);
		Intent intent = new Intent(activity, BusinessDetailsActivity.class);
		intent.putExtra("collect", "collect");
		intent.putExtra("name", shop.getString("shopName"));
		intent.putExtra("url", shop.getString("shopPic"));
		intent.putExtra("addr", shop.getString("address"));
		intent.putExtra("discount", shop.getString("discount"));
		intent.putExtra("minus", shop.getString("minus"));
		intent.putExtra("count", shop.getString("count"));
		intent.putExtra("level", shop.getFloatValue("starLevel"));
		intent.putExtra("dist", shop.getIntValue("dist") + "");
		intent.putExtra("open", shop.getString("opentime"));
		intent.putExtra("close", shop.getString("closetime"));
		intent.putExtra("distance", shop.getIntValue("distance"));
		intent.putExtra("tel", shop.getString("shopId"));
		activity.startActivity(intent);
	}
}
