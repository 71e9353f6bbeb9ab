/*
 * Builds the home grid from two parallel static arrays, a label and an icon per cell, so the two
 * arrays must keep the same length and order. Each position serves as the item id and as the index
 * into both arrays.
 */
package cn.rentafen.kuaixiyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rentafen.kuaixiyi.R;

/** The home screen's four entries, in the order HomeActivity.onItemClick handles them. */
public class HomeGridAdapter extends BaseAdapter {

	private static final String[] LABELS = { "附近洗衣店", "我的订单", "我的优惠券", "检查更新" };
	/**
	 * Parallel to LABELS: index 0's icon goes with 附近洗衣店, and index 3's launcher icon goes with
	 * 检查更新.
	 */
	private static final int[] ICONS = { R.drawable.gwbutton, R.drawable.xybutton,
			R.drawable.yhqbutton, R.drawable.ic_launcher };

	private LayoutInflater inflater;

	public HomeGridAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The count comes from LABELS alone, so a shorter ICONS array would make getView throw
		// ArrayIndexOutOfBoundsException.
		return LABELS.length;
	}

	@Override
	public Object getItem(int position) {
		return LABELS[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.home_grid_item, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.home_grid_icon)).setImageResource(ICONS[position]);
		((TextView) convertView.findViewById(R.id.home_grid_text)).setText(LABELS[position]);
		return convertView;
	}
}
