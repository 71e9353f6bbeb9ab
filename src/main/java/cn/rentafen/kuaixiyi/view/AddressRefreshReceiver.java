package cn.rentafen.kuaixiyi.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Refresh and delete actions are handled the same way: clear the address views and items, then
 * reload. Nothing happens before addressContainer exists. For the address manager, either action
 * reloads its list.
 */
class AddressRefreshReceiver extends BroadcastReceiver {
	final CopyOfOrderInfoActivity1 activity;

	AddressManager manager;

	AddressRefreshReceiver(CopyOfOrderInfoActivity1 coi) {
		activity = coi;
	}

	AddressRefreshReceiver(AddressManager am) {
		activity = null;
		manager = am;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (manager != null) {
			manager.loadAddresses();
			return;
		}
		if (action.equals("action.refreshAddress.list")) {
			if (activity.addressContainer != null) {
				Log.i("dev", "1");
				activity.addressContainer.removeAllViews();
				activity.items.clear();
				activity.loadUserAddresses();
			}
		}
		if (action.equals("action.delAddress.list")) {
			if (activity.addressContainer != null) {
				activity.addressContainer.removeAllViews();
				activity.items.clear();
				activity.loadUserAddresses();
			}
		}
	}
}
