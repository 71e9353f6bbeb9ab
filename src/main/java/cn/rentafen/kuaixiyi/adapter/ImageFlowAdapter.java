/*
 * Shows a list of picture URL strings as black-backed, fit-centred NetworkImageViews created in
 * code rather than inflated. The pictures load through an ImageLoader that this adapter builds for
 * itself. The adapter is also the click listener of every view it creates.
 */
package cn.rentafen.kuaixiyi.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.util.BitmapCache;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;

import java.util.List;

// 全屏看商家照片：点一下关闭（广播 action.finish）
public class ImageFlowAdapter extends BaseAdapter implements View.OnClickListener {
	private final Context context;
	private final List pics;
	private final ImageLoader imageLoader;

	public ImageFlowAdapter(Context context, List pics, int pos) {
		this.context = context;
		this.pics = pics;
		// Each adapter instance builds its own request queue and BitmapCache rather than taking a
		// loader from the caller.
		imageLoader = new ImageLoader(Volley.newRequestQueue(context), new BitmapCache());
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
		NetworkImageView picView = (NetworkImageView) convertView;
		if (picView == null) {
			// Scale type, background and listener are set only when a view is created, because a
			// recycled view already carries them.
			picView = new NetworkImageView(context);
			picView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			picView.setBackgroundColor(Color.BLACK);
			picView.setOnClickListener(this);
		}
		picView.setDefaultImageResId(R.drawable.default_image);
		// Every element must be a String URL, or this cast throws ClassCastException.
		picView.setImageUrl((String) pics.get(position), imageLoader);
		return picView;
	}

	@Override
	public void onClick(View v) {
		// Only a broadcast is sent; whichever receiver is registered for action.finish decides
		// what closes.
		context.sendBroadcast(new Intent("action.finish"));
	}
}
