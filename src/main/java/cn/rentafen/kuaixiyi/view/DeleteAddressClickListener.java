/*
 * Delete button handler: reads the row index from the view's tag, which must be an Integer, and
 * passes it to deleteAddress.
 */
package cn.rentafen.kuaixiyi.view;

import android.view.View;

class DeleteAddressClickListener implements View.OnClickListener {
	final AddressManager activity;

	DeleteAddressClickListener(AddressManager activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.deleteAddress((Integer) v.getTag());
	}
}
