/*
 * Fills the order screen with the garments of an order and their prices. handleOrderDetail closes
 * the dialog, reads "data" as a string and strips its first and last characters to get one JSON
 * object. It stores the shop name, writes the total price into tipText and inflates one
 * service_item_list row into actionLayout for each entry of "items". An empty "data" string leaves
 * the screen unchanged.
 */
package cn.rentafen.kuaixiyi.view;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.bean.OrderState;
import cn.rentafen.kuaixiyi.bean.PriceItem;
import cn.rentafen.kuaixiyi.util.DialogUtil;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

//订单衣物信息回调处理
class OrderDetailCallback2 extends AjaxCallBack {
	final OrderStateInfoActivity activity;

	OrderDetailCallback2(OrderStateInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object t) {
		handleOrderDetail((String) t);
	}

	public void handleOrderDetail(String strResp) {
		super.onSuccess(strResp);
		DialogUtil.dismiss();
		try {
			JSONObject object = new JSONObject(strResp);
			if (object != null) {
				String info = object.getString("data");
				if (!info.equals("")) {
					activity.couponList = new ArrayList<OrderState>();
					OrderState state = new OrderState();
					// substring(1, length - 1) drops the enclosing characters, so "[{...}]"
					// becomes "{...}" and only that single object is parsed.
					JSONObject obj = new JSONObject(info.substring(1,
							info.length() - 1));
					final double price = obj.getDouble("price");
					activity.shopName = obj.getString("mName");
					// fastjson maps each element of "items" to a PriceItem, and its price, name
					// and num fill one row.
					List<PriceItem> priceList = JSON.parseArray(obj.getString("items"),
							PriceItem.class);
					activity.couponList.add(state);

					activity.tipText.setText("衣物信息(总价:" + price + "元)");

					for (int i = 0; i < priceList.size(); i++) {
						double perPrice = priceList.get(i).getPrice();
						String name = priceList.get(i).getName();
						int count = priceList.get(i).getNum();
						LinearLayout linearLayout = (LinearLayout) LayoutInflater
								.from(activity).inflate(
										R.layout.service_item_list, null);
						TextView nameView = (TextView) linearLayout
								.findViewById(R.id.clothes_name);
						TextView pr = (TextView) linearLayout
								.findViewById(R.id.order_price);
						TextView nums = (TextView) linearLayout
								.findViewById(R.id.order_count);
						nameView.setText(name);
						// Example: num 3 and price 5.0 show "3件" and "5.0元".
						nums.setText(count + "件");
						pr.setText(perPrice + "元");
						activity.actionLayout.addView(linearLayout);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		DialogUtil.dismiss();
	}
}
