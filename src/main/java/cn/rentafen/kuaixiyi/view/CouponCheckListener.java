/*
 * Keeps the order screen's coupon checkboxes mutually exclusive and updates the amount to pay;
 * each box's view id is its index in activity.items.
 */
package cn.rentafen.kuaixiyi.view;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class CouponCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final CheckBox checkBox;

	CouponCheckListener(CouponListCallback owner, CheckBox checkBox) {
		this.owner = owner;
		this.checkBox = checkBox;
	}

	final CouponListCallback owner;

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		int id = checkBox.getId();
		if (isChecked) {

			for (int i = 0; i < owner.activity.items.size(); i++) {
				if (id == i) {
					owner.activity.payMode = owner.activity.items
							.get(i).getId();
				} else {
					CheckBox box = (CheckBox) owner.activity
							.findViewById(i);
					box.setChecked(false);
				}
			}
			// payMode is set again after the loop because unchecking a box that was checked fires
			// that box's own listener. That listener sets payMode to -1 and loaded to false and
			// subtracts its value.
			owner.activity.payMode = owner.activity.items.get(id).getId();
			owner.activity.loaded = true;
			owner.activity.couponState += owner.activity.items
					.get(checkBox.getId()).getCashCoupon();
		} else {
			owner.activity.loaded = false;
			owner.activity.couponState = owner.activity.couponState
					- owner.activity.items.get(checkBox.getId()).getCashCoupon();
			owner.activity.payMode = -1;

		}
		// Example: a discount of 30 with a 10 coupon gives 20; a coupon total of 30 or more gives
		// 0.01.
		owner.activity.totalPrice = owner.activity.discount
				- owner.activity.couponState;
		if (owner.activity.totalPrice <= 0) {
			owner.activity.totalPrice = 0.01;
		}
	}
}
