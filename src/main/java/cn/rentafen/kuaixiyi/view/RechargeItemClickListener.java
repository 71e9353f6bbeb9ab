/*
 * Selecting an amount in the recharge list marks that row as the adapter's selected position,
 * redraws the list and copies amounts[position] into the amount input as text.
 */
package cn.rentafen.kuaixiyi.view;

import android.view.View;
import android.widget.AdapterView;

// 列表点击事件
class RechargeItemClickListener implements AdapterView.OnItemClickListener {
	final RecharCenterActivity activity;

	RechargeItemClickListener(RecharCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long id) {
		activity.amountAdapter.setSelectedPosition(position);
		activity.amountAdapter.notifyDataSetChanged();
		activity.amountInput.setText(activity.amounts[position] + "");
	}
}
