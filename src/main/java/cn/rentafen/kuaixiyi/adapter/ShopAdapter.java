/*
 * Binds nearby-shop JSONObjects from fastjson to shop_list_item rows: picture, name, address, star
 * rating and distance. The ImageLoader and DecimalFormat both come from the caller, so their cache
 * and number pattern are decided outside this class.
 */
package cn.rentafen.kuaixiyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.rentafen.kuaixiyi.R;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.text.DecimalFormat;
import java.util.List;

// 附近商家列表：图片、名称、地址、评分、距离
public class ShopAdapter extends BaseAdapter {
	private final Context context;
	private final List shops;
	private final ImageLoader imageLoader;
	private final DecimalFormat df;

	public ShopAdapter(Context context, List shops, ImageLoader imageLoader, DecimalFormat df) {
		this.context = context;
		this.shops = shops;
		this.imageLoader = imageLoader;
		this.df = df;
	}

	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.shop_list_item, parent, false);
		}
		JSONObject shop = (JSONObject) shops.get(position);
		NetworkImageView picView = (NetworkImageView) convertView.findViewById(R.id.shop_item_pic);
		picView.setDefaultImageResId(R.drawable.default_image);
		picView.setImageUrl(shop.getString("shopPic"), imageLoader);
		((TextView) convertView.findViewById(R.id.shop_item_name)).setText(shop.getString("shopName"));
		((TextView) convertView.findViewById(R.id.shop_item_addr)).setText(shop.getString("address"));
		((RatingBar) convertView.findViewById(R.id.shop_item_rating)).setRating(shop.getFloatValue("starLevel"));
		// getIntValue gives 0 for a missing dist, which then displays as 0m.
		int dist = shop.getIntValue("dist");
		((TextView) convertView.findViewById(R.id.shop_item_dist))
				.setText(dist < 1000 ? dist + "m" : df.format(dist / 1000.0) + "km");
		return convertView;
	}
}
