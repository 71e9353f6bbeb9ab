/*
 * Places a call to the current order's shop by putting the shop id after a tel: scheme;
 * ACTION_CALL dials at once instead of opening the dialer first.
 */
package cn.rentafen.kuaixiyi.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

//拨打商家电话（商家id即电话号码）
class CallClickListener implements View.OnClickListener {
	final OrderStateInfoActivity activity;

	CallClickListener(OrderStateInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ activity.order.getShopId())));
	}
}
