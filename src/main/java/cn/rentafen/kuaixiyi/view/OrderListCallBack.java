/*
 * Reads the coupon-list reply into the order activity's couponList, keeping only coupons whose
 * avalible flag is 1, then redraws the status.
 */
package cn.rentafen.kuaixiyi.view;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.rentafen.kuaixiyi.entity.CashCoupon;
import cn.rentafen.kuaixiyi.util.DialogUtil;

class OrderListCallBack extends AjaxCallBack {
	final CopyOfAlreadyOrderActivity orderActivity;

	OrderListCallBack(CopyOfAlreadyOrderActivity oa) {
		orderActivity = oa;
	}

	public void handleResponse(String t) {
		super.onSuccess(t);
		DialogUtil.dismissLoading();
		if (t == null) {
			return;
		}
		try {
			JSONObject obj = new JSONObject(t);
			if (obj == null) {
				return;
			}
			// If ret is not "0", the list is left as it was but the status is still redrawn.
			if (obj.getString("ret").equals("0")) {
				JSONArray array = obj.getJSONArray("data");
				// An empty array returns before showStatus, so in that case the status is not
				// redrawn from here.
				if (array.length() == 0) {
					return;
				} else {
					for (int i = 0; i < array.length(); i++) {
						CashCoupon coupon = new CashCoupon();
						coupon.setId(array.getJSONObject(i).getInt("c_Id"));
						coupon.setCashCoupon(array.getJSONObject(i).getInt(
								"cash_coupon"));
						coupon.setAvailable(array.getJSONObject(i).getInt(
								"avalible"));
						// Coupons with any other avalible value are dropped, so their list
						// positions shift and the checkbox ids built from couponList follow the
						// filtered list.
						if (array.getJSONObject(i).getInt("avalible") == 1) {
							// The list is not cleared here, so each call appends to it.
							orderActivity.couponList.add(coupon);
						}
					}
				}
			}
			orderActivity.showStatus(orderActivity.state);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		DialogUtil.dismissLoading();
	}

	@Override
	public void onSuccess(Object t) {
		handleResponse((String) t);
	}

}
