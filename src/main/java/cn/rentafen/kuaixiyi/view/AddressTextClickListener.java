/*
 * Toggles the area wheels of AddAddressActivity between shown and hidden on each tap of the area
 * text.
 */
package cn.rentafen.kuaixiyi.view;

import android.view.View;

class AddressTextClickListener implements View.OnClickListener {
	final AddAddressActivity activity;

	AddressTextClickListener(AddAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 点击地区文字显示或隐藏省市区滚轮
		if (activity.addressLayout.getVisibility() == View.VISIBLE) {
			activity.addressLayout.setVisibility(View.GONE);
		} else {
			activity.addressLayout.setVisibility(View.VISIBLE);
		}
	}
}
