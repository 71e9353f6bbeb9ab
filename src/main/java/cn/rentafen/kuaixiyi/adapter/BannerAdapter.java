/*
 * Turns each banner JSONObject into a NetworkImageView that loads its url field through the
 * ImageLoader passed in by the caller. The raw List is cast item by item, so every element must be
 * an org.json JSONObject or getView throws ClassCastException.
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

import org.json.JSONObject;

/** The home screen's banners (JSONObjects of the banner list), one picture each. */
public class BannerAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List items;
	private ImageLoader imageLoader;

	public BannerAdapter(Context context, List items, ImageLoader imageLoader) {
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The home_banner_item root must be the NetworkImageView itself, because the whole
		// recycled view is cast to one and reused.
		NetworkImageView image = (NetworkImageView) convertView;
		if (image == null) {
			image = (NetworkImageView) inflater.inflate(R.layout.home_banner_item, parent, false);
		}
		image.setDefaultImageResId(R.drawable.default_image);
		image.setErrorImageResId(R.drawable.default_image);
		// optString, unlike getString, does not throw when the url key is absent.
		image.setImageUrl(((JSONObject) items.get(position)).optString("url"), imageLoader);
		return image;
	}
}
