/*
 * Loads the user's cash coupons for the order screen and shows one checkbox row for each usable
 * coupon. handleCoupons parses the JSON "data" array and keeps only entries whose "avalible" is 1,
 * adding them to activity.items. It then inflates a cash_list_item row for each entry of items
 * into payLayout and attaches a CouponCheckListener. A failure only closes the progress dialog.
 */
package cn.rentafen.kuaixiyi.view;

import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.entity.CashCoupon;
import cn.rentafen.kuaixiyi.util.DialogUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//优惠劵列表回掉处理
class CouponListCallback extends AjaxCallBack {

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		DialogUtil.dismiss();
	}
	final OrderStateInfoActivity activity;

	CouponListCallback(OrderStateInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object t) {
		handleCoupons((String) t);
	}

	public void handleCoupons(String strResp) {
		super.onSuccess(strResp);
		if (strResp != null) {
			try {
				JSONObject object = new JSONObject(strResp);
				if (object != null && object.getString("ret").equals("0")) {
					JSONArray array = object.getJSONArray("data");
					if (array.length() != 0) {
						for (int i = 0; i < array.length(); i++) {
							CashCoupon coupon = new CashCoupon();
							coupon.setId(array.getJSONObject(i).getInt("c_Id"));
							coupon.setCashCoupon(array.getJSONObject(i)
									.getInt("cash_coupon"));
							coupon.setAvailable(array.getJSONObject(i).getInt("avalible"));
							// Coupons with any other "avalible" value are built but dropped, so
							// indexes in items count usable coupons only.
							if(array.getJSONObject(i).getInt("avalible")==1){
								activity.items.add(coupon);
							}
							
						}
						for (int i = 0; i < activity.items.size(); i++) {
							RelativeLayout layout = (RelativeLayout) LayoutInflater
									.from(activity).inflate(
											R.layout.cash_list_item, null);
							TextView info = (TextView) layout
									.findViewById(R.id.coupon_info);
							CheckBox checkBox = (CheckBox) layout
									.findViewById(R.id.coupon_check);
							checkBox.setChecked(false);
							// The checkbox view id is set to its index in items.
							// CouponCheckListener relies on this to pick the coupon and to reach
							// the other boxes through findViewById.
							checkBox.setId(i);
							info.setText("您有一张" + activity.items.get(i).getCashCoupon()
									+ "元现金劵可用");
							activity.payLayout.addView(layout);
							checkBox.setOnCheckedChangeListener(new CouponCheckListener(this,checkBox));
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

}
