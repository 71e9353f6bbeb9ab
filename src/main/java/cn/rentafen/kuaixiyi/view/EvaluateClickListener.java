/*
 * Opens the evaluation screen for this order, passing orderId and the shop id kept in the phone
 * field, then finishes the order screen so Back does not return to it.
 */
package cn.rentafen.kuaixiyi.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class EvaluateClickListener implements View.OnClickListener {
	final CopyOfAlreadyOrderActivity activity;

	EvaluateClickListener(CopyOfAlreadyOrderActivity ac) {
		activity = ac;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, EvaluateActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("orderId", activity.orderId);
		bundle.putString("shopId", activity.phone);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		activity.finish();
	}
}
