/*
 * Shows a grid of picture URL strings, one NetworkImageView per cell, loaded through the caller's
 * ImageLoader with a default image as the placeholder.
 */
package cn.rentafen.kuaixiyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.rentafen.kuaixiyi.R;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

// 商家照片网格
public class ShopPicAdapter extends BaseAdapter {
	private final Context context;
	private final ImageLoader imageLoader;
	private final List pics;

	public ShopPicAdapter(Context context, ImageLoader imageLoader, List pics) {
		this.context = context;
		this.imageLoader = imageLoader;
		this.pics = pics;
	}

	@Override
	public int getCount() {
		return pics.size();
	}

	@Override
	public Object getItem(int position) {
		return pics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.shop_pic_item, parent, false);
		}
		// The shop_pic_item root must be a NetworkImageView, since the whole row view is cast to
		// one.
		NetworkImageView picView = (NetworkImageView) convertView;
		picView.setDefaultImageResId(R.drawable.default_image);
		// Each element must be a String URL, or the cast throws ClassCastException.
		picView.setImageUrl((String) pics.get(position), imageLoader);
		return convertView;
	}
}
