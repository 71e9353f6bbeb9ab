/*
 * Shows the recharge amounts as grid cells of TextViews, with at most one cell activated at a
 * time. setSelectedPosition does not call notifyDataSetChanged, so the caller must refresh the
 * grid after a choice.
 */
package cn.rentafen.kuaixiyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.rentafen.kuaixiyi.R;

// 充值金额网格
public class AmountAdapter extends BaseAdapter {
	private final Context context;
	private final int[] amounts;
	/**
	 * Starts at -1 so no cell is activated until a choice is made.
	 */
	private int selectedPosition = -1;

	public AmountAdapter(Context context, int[] amounts) {
		this.context = context;
		this.amounts = amounts;
	}

	// -1 表示没有选中
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		return amounts.length;
	}

	@Override
	public Object getItem(int position) {
		return amounts[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.recharge_amount_item, parent, false);
		}
		TextView amountText = (TextView) convertView;
		amountText.setText(amounts[position] + "元");
		// Set to false as well as true so a recycled cell loses an old highlight; with
		// selectedPosition 2, only the third cell is activated.
		amountText.setActivated(position == selectedPosition);
		return convertView;
	}
}
