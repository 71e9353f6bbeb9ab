/*
 * Reloads the business list from scratch when its broadcast arrives, calling loadShops with 1, "0"
 * and true.
 */
package cn.rentafen.kuaixiyi.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// 收到 action.refreshShop：重新加载商家列表
class ShopRefreshReceiver extends BroadcastReceiver {
	final BusinessListActivity activity;

	ShopRefreshReceiver(BusinessListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.loadShops(1, "0", true);
	}
}
