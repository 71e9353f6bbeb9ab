/*
 * Reloads the collection list when its broadcast arrives; RemoveCollectCallback sends
 * action.refreshcollect after a shop is removed.
 */
package cn.rentafen.kuaixiyi.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// 收到 action.refreshcollect 时重新加载收藏列表
class CollectRefreshReceiver extends BroadcastReceiver {
	final CollectActivity activity;

	CollectRefreshReceiver(CollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.loadCollectList();
	}
}
