/*
 * Opens the order detail screen for a tapped row in MyOrderActivity's list. It passes the cached
 * order as the "orderId" extra and "isPush" as false.
 */
package cn.rentafen.kuaixiyi.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class OrderItemClickListener implements AdapterView.OnItemClickListener {

    final MyOrderActivity activity;

    OrderItemClickListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(activity, CopyOfAlreadyOrderActivity.class);
        // List positions are one ahead of cachedOrders indices: tapping position 3 sends
        // cachedOrders entry 2.
        intent.putExtra("orderId", activity.cachedOrders.get(position - 1));
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPush", false);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
