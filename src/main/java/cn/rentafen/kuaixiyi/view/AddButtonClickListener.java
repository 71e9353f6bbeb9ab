/*
 * Click handler for the address screen. It starts AddAddressActivity from the given AddressManager
 * with the extra isNotify set to false, and it does not ask for a result.
 */
package cn.rentafen.kuaixiyi.view;

import android.content.Intent;
import android.view.View;

class AddButtonClickListener implements View.OnClickListener {
	final AddressManager activity;

	AddButtonClickListener(AddressManager activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity, AddAddressActivity.class);
		i.putExtra("isNotify", false);
		activity.startActivity(i);
	}
}
