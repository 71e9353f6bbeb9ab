/*
 * Decides whether the shop is open now by converting the server time and the activity's opening
 * and closing hours to minutes since midnight, and stores the answer in isOpen.
 */
package cn.rentafen.kuaixiyi.view;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

// 服务器时间：判断商家是否在营业时间内
class LoadShopTimeCallback extends AjaxCallBack {
	final BusinessDetailsActivity activity;

	LoadShopTimeCallback(BusinessDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		try {
			// "yyyy-MM-dd HH:mm:ss"
			String time = new JSONObject((String) t).getString("data");
			// Only the part after the first space is split, and hm[0] and hm[1] are read as hours
			// and minutes.
			String[] hm = activity.splitTime(time.substring(time.indexOf(' ') + 1));
			int now = Integer.valueOf(hm[0]) * 60 + Integer.valueOf(hm[1]);
			int start = activity.startHour * 60 + activity.startMinute;
			int end = activity.endHour * 60 + activity.endMinute;
			// 打烊时间早于开门时间时跨过午夜
			activity.isOpen = start <= end ? now >= start && now < end : now >= start || now < end;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
