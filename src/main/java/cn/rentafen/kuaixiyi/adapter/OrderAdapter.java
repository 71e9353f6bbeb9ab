/*
 * Renders shop entries, held as fastjson JSONObjects, as collect_item rows. Each row has a picture
 * loaded through an ImageLoader the adapter builds itself, a name, an address, and the distance in
 * metres. Because the import is fastjson, getString and getIntValue follow that library's rules
 * for missing keys.
 */
package cn.rentafen.kuaixiyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.util.BitmapCache;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;

import java.util.List;

// 收藏的商家列表：图片、名称、地址、距离
public class OrderAdapter extends BaseAdapter {
	private final Context context;
	private final List list;
	private final ImageLoader imageLoader;

	public OrderAdapter(Context context, List list) {
		this.context = context;
		this.list = list;
		// A new request queue and cache are created per adapter instance, not shared with the
		// caller.
		imageLoader = new ImageLoader(Volley.newRequestQueue(context), new BitmapCache());
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.collect_item, parent, false);
		}
		// Elements must be fastjson JSONObjects; an org.json object here would fail this cast.
		JSONObject shop = (JSONObject) list.get(position);
		NetworkImageView picView = (NetworkImageView) convertView.findViewById(R.id.collect_item_pic);
		picView.setDefaultImageResId(R.drawable.default_image);
		// fastjson's getString returns null for a missing shopPic rather than throwing.
		picView.setImageUrl(shop.getString("shopPic"), imageLoader);
		((TextView) convertView.findViewById(R.id.collect_item_name)).setText(shop.getString("shopName"));
		((TextView) convertView.findViewById(R.id.collect_item_addr)).setText(shop.getString("address"));
		((TextView) convertView.findViewById(R.id.collect_item_dist)).setText(shop.getIntValue("dist") + "米");
		return convertView;
	}
}
