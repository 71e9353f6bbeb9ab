/*
 * Keeps at most one coupon checkbox selected and recomputes the amount to pay each time a coupon
 * is toggled.
 */
package cn.rentafen.kuaixiyi.view;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class CouponCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final CopyOfAlreadyOrderActivity activity;
	private final CheckBox checkBox;

	CouponCheckedListener(CopyOfAlreadyOrderActivity ac, CheckBox cb) {
		activity = ac;
		checkBox = cb;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The checkbox's view id is used as its index in couponList, and the others are looked up
		// by id i, so view ids must equal list positions.
		int id = checkBox.getId();
		if (isChecked) {// 选中时取消其他优惠券，并加上该优惠券的金额
			for (int i = 0; i < activity.couponList.size(); i++) {
				if (id == i) {
					activity.couponIndex = activity.couponList.get(i).getId();
					continue;
				}
				CheckBox v = (CheckBox) activity.findViewById(i);
				// Unchecking a box that was checked fires its own listener, which subtracts its
				// amount and clears checked before this box adds its own, so couponId holds one
				// coupon at a time; boxes already unchecked fire nothing.
				v.setChecked(false);
			}
			activity.couponIndex = activity.couponList.get(id).getId();
			// couponId holds the summed discount amount; unchecking subtracts the same amount back
			// out.
			activity.couponId += activity.couponList.get(checkBox.getId())
					.getCashCoupon();
			activity.checked = true;
		} else {
			activity.couponIndex = -1;
			activity.checked = false;
			activity.couponId -= activity.couponList
					.get(checkBox.getId()).getCashCoupon();

		}
		// For example, price 30 with a 10 coupon gives 20, while a 40 coupon gives -10, which is
		// clamped to 0.01 so the amount to pay never reaches zero.
		activity.totalFee = activity.price - activity.couponId;
		if (activity.totalFee <= 0) {
			activity.totalFee = 0.01;
		}
	}
}
