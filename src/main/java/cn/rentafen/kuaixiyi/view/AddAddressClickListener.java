/*
 * Checks the add-address form when the save control is clicked, then either updates the existing
 * address or saves a new one.
 */
package cn.rentafen.kuaixiyi.view;

import android.view.View;
import android.widget.Toast;

class AddAddressClickListener implements View.OnClickListener {
	final AddAddressActivity activity;

	AddAddressClickListener(AddAddressActivity ac) {
		activity = ac;
	}

	public void onClick(View v) {
		// The checks run in order and only the first failing field shows a toast, so nothing is
		// saved until all three pass.
		if (activity.nameEdit.getText().toString().equals("")) {
			Toast.makeText(activity, "收货人不能为空", Toast.LENGTH_SHORT)
					.show();
		} else if (activity.addressText.getText().toString().equals(" ")) {
			Toast.makeText(activity, "请添加地址", Toast.LENGTH_SHORT).show();
		} else if (activity.detailEdit.getText().toString().equals("")) {
			Toast.makeText(activity, "请添加详细地址", Toast.LENGTH_SHORT).show();
		} else {
			// isNotify picks the path: true edits the address being changed, false creates a new
			// one.
			if (activity.isNotify) {
				activity.updateAddress();
			} else {
				activity.saveNewAddress();
			}
		}

	}
}
