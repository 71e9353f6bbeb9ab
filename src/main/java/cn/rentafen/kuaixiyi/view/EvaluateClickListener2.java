/*
 * Opens EvaluateActivity for the displayed order, passing its user order id and shop id under the
 * orderId and shopId keys, the same keys ReceiveCallback uses after signing.
 */
package cn.rentafen.kuaixiyi.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class EvaluateClickListener2 implements View.OnClickListener {
    final OrderStateInfoActivity activity;

    EvaluateClickListener2(OrderStateInfoActivity activity) {
	    this.activity=activity;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(activity,EvaluateActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("orderId", activity.order.getUserOrderId());
		bundle.putString("shopId", activity.order.getShopId());
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
