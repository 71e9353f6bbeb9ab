/*
 * Renders OrderItem beans as my_order_item rows: shop, date, a state label, the price followed by
 * 元, and the order number. The numeric state is turned into a label through the STATES table.
 */
package cn.rentafen.kuaixiyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.bean.OrderItem;

import java.util.List;

// 我的订单列表：商家、下单时间、状态、价格、订单号
public class OrderAdapter2 extends BaseAdapter {
	// 订单状态 1-9 的文字
	private static final String[] STATES = { "", "待接单", "待收衣", "待支付",
			"待送衣", "待签收", "待评价", "已取消", "", "已评价" };
	private final Context context;
	private final List list;

	public OrderAdapter2(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.my_order_item, parent, false);
		}
		OrderItem item = (OrderItem) list.get(position);
		// Read once and range-checked before indexing STATES. A state of 3 gives 待支付, while -1 or
		// 12 fall outside the 10 entries and give a blank label instead of an exception.
		int state = item.getOrderState();
		((TextView) convertView.findViewById(R.id.my_order_item_shop)).setText(item.getShopName());
		((TextView) convertView.findViewById(R.id.my_order_item_date)).setText(item.getOrderDate());
		((TextView) convertView.findViewById(R.id.my_order_item_state)).setText(state >= 0
				&& state < STATES.length ? STATES[state] : "");
		((TextView) convertView.findViewById(R.id.my_order_item_price)).setText(item.getPrice() + "元");
		((TextView) convertView.findViewById(R.id.my_order_item_no)).setText("订单号：" + item.getUserOrderNo());
		return convertView;
	}
}
