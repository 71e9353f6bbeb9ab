/*
 * Shows coupon JSONObjects from a raw List as coupon_item rows, each with its cash amount and a
 * usable or unusable label.
 */
package cn.rentafen.kuaixiyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.rentafen.kuaixiyi.R;

import org.json.JSONObject;

import java.util.List;

// 优惠券列表：金额和状态
public class CouponAdapter extends BaseAdapter {
	private final Context context;
	private final List coupons;

	public CouponAdapter(Context context, List coupons) {
		this.context = context;
		this.coupons = coupons;
	}

	@Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.coupon_item, parent, false);
		}
		// org.json's optString and optInt do not throw on a missing key, so a coupon without those
		// fields still binds.
		JSONObject coupon = (JSONObject) coupons.get(position);
		((TextView) convertView.findViewById(R.id.coupon_item_amount)).setText("￥" + coupon.optString("cash_coupon") + "元");
		((TextView) convertView.findViewById(R.id.coupon_item_state))
				.setText(coupon.optInt("avalible") == 1 ? "可使用" : "不可用");
		return convertView;
	}
}
