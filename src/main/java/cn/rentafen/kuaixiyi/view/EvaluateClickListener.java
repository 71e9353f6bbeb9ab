package cn.rentafen.kuaixiyi.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Opens EvaluateActivity with the same extras ReceiveCallBack uses, then finishes this screen.
 */
class EvaluateClickListener implements View.OnClickListener {
	final CopyOfAlreadyOrderActivity activity;

	EvaluateClickListener(CopyOfAlreadyOrderActivity ac) {
		activity = ac;
	}

	@Override
	public void onClick(View v) {
		Intent intent1 = new Intent(activity, EvaluateActivity.class);
		Bundle bunds1 = new Bundle();
		bunds1.putString("orderId", activity.orderId);
		bunds1.putString("shopId", activity.phone);
		intent1.putExtras(bunds1);
		activity.startActivity(intent1);
		activity.finish();
	}
}
