/*
 * Parses the order-detail reply into fields of the order activity, then has it draw the price
 * items and the status. The "data" value holds a one-element array as text; its brackets are cut
 * off and the single object inside is read. It also sets deadline to the order date plus two days
 * and now to the current time, both in epoch milliseconds, for the activity to compare.
 */
package cn.rentafen.kuaixiyi.view;

import cn.rentafen.kuaixiyi.bean.OrderState;
import cn.rentafen.kuaixiyi.bean.PriceItem;

import com.alibaba.fastjson.JSON;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import cn.rentafen.kuaixiyi.util.DialogUtil;

class OrderDetailCallBack extends AjaxCallBack {
	final CopyOfAlreadyOrderActivity activity;

	OrderDetailCallBack(CopyOfAlreadyOrderActivity cy) {
		activity = cy;
	}

	public void handleResponse(String t) {
		super.onSuccess(t);
		DialogUtil.dismissLoading();
		try {
			JSONObject obj = new JSONObject(t);
			if (obj == null) {
				return;
			}
			String data = obj.getString("data");
			// An empty data string means there is no order, so nothing is drawn.
			if (data.equals("")) {
				return;
			}
			OrderState state = new OrderState();
			// Drops the first and last characters, so "[{...}]" becomes "{...}" and can be read as
			// one object.
			JSONObject order = new JSONObject(data.substring(1,
					data.length() - 1));
			activity.price = order.getDouble("price");
			// The mobile field holds the order date string here; it is the base for the deadline.
			activity.mobile = order.getString("orderDate");
			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			// 两天后的时间
			String deadline = formatter.format(CopyOfAlreadyOrderActivity.addDays(
					CopyOfAlreadyOrderActivity.toSqlDate(CopyOfAlreadyOrderActivity
							.parseCalendar(activity.mobile)), 2));
			// Formatting now and parsing it back gives the same whole-second precision as the
			// deadline, so for an order placed at 10:00 the deadline is 10:00 two days later.
			String nowTime = formatter.format(calendar.getTime());
			// If either parse fails, deadline and now keep their earlier values, and the remaining
			// fields still load.
			try {
				calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
						.parse(deadline));
				activity.deadline = calendar.getTimeInMillis();
				calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
						.parse(nowTime));
				activity.now = calendar.getTimeInMillis();
			} catch (ParseException e) {
				DialogUtil.dismissLoading();
				e.printStackTrace();
			}
			// Any missing key throws JSONException and jumps to the catch, so the price items and
			// status are not drawn at all.
			activity.state = order.getInt("orderState");
			activity.name = order.getString("userOrderNo");
			activity.defaultAddress = order.getString("uAddress");
			activity.contactName = order.getString("mName");
			// The shop id is stored in phone; other listeners send it on as shopAlias or shopId.
			activity.phone = order.getString("shopId");
			activity.address = order.getString("mAddress");
			activity.payType = order.getInt("payment");
			activity.extraInfo = order.getString("remark");
			activity.orderTime = order.getString("username");
			activity.comment = order.getString("pl_content");
			activity.qualityRating = order.getInt("service_quality_level");
			activity.speedRating = order.getInt("service_speed_level");
			activity.attitudeRating = order.getInt("service_attitude_level");
			state.setPrice(order.getDouble("price"));
			// items is itself a JSON array string, parsed by fastjson into PriceItem objects.
			activity.priceItems = JSON.parseArray(order.getString("items"),
					PriceItem.class);
			state.setItems(activity.priceItems);
			// The activity fields must be filled before these calls, since both draw from them.
			activity.showPriceItems();
			activity.showStatus(activity.state);
		} catch (JSONException e) {
			e.printStackTrace();
			DialogUtil.dismissLoading();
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
