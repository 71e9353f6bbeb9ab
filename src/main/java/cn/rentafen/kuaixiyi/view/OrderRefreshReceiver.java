/*
 * Lets MyOrderActivity reload its orders when an "action.refreshOrder" broadcast arrives;
 * broadcasts with any other action are ignored.
 */
package cn.rentafen.kuaixiyi.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OrderRefreshReceiver extends BroadcastReceiver {

    final MyOrderActivity activity;

    OrderRefreshReceiver(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A received intent with a null action would throw here, since equals is called on the
        // action.
        if (intent.getAction().equals("action.refreshOrder")) {
            //刷新订单数据
            activity.loadOrders(1);
        }
    }
}
