/*
 * Builds the price table screen from the server's price list. handlePriceTable closes the dialog
 * and parses "data" with fastjson into ClosePrice objects. On the first call it groups them by
 * kind for a new ClosePriceAdapter. Once an adapter exists, the new list is parsed but only
 * notifyDataSetChanged is called.
 */
package cn.rentafen.kuaixiyi.view;

import android.widget.Toast;

import cn.rentafen.kuaixiyi.adapter.ClosePriceAdapter;
import cn.rentafen.kuaixiyi.bean.ClosePrice;
import cn.rentafen.kuaixiyi.util.DialogUtil;
import cn.rentafen.kuaixiyi.util.LogUtil;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

//价格表回掉处理
class PriceTableCallback extends AjaxCallBack {
	final PriceTableActivity activity;

	PriceTableCallback(PriceTableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object t) {
		handlePriceTable((String) t);
	}

	public void handlePriceTable(String strResp) {
		super.onSuccess(strResp);
		LogUtil.log("PriceTableActivity", strResp);
		DialogUtil.dismiss();
		try {
			JSONObject object = new JSONObject(strResp);
			if (object != null) {
				if (object.getString("ret").equals("0")) {
					String data = object.getString("data");
					
					List<ClosePrice> priceList = JSON.parseArray(data, ClosePrice.class);
					if (activity.priceAdapter == null) {
						// LinkedHashMap keeps kinds in the order they first appear. Example:
						// prices of kinds A, B, A give keys A then B, with A holding the first and
						// third prices.
						activity.priceMap = new LinkedHashMap<String, List<ClosePrice>>();
						List<ClosePrice> gList = null;
						String kind = null;
						for (ClosePrice price : priceList) {
							kind = price.getKind();
							if (activity.priceMap.containsKey(kind)) {
								gList = activity.priceMap.get(kind);
								gList.add(price);
							} else {
								gList = new ArrayList<ClosePrice>();
								gList.add(price);
								activity.priceMap.put(kind, gList);
							}
						}
						activity.priceAdapter = new ClosePriceAdapter(activity,
								activity.priceMap);
						activity.priceList.setAdapter(activity.priceAdapter);
					} else {
						activity.priceAdapter.notifyDataSetChanged();
					}
				} else {
					// Any "ret" other than "0" shows a try-later toast.
					Toast.makeText(activity, "稍后在试", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		DialogUtil.dismiss();
		super.onFailure(t, errorNo, strMsg);
	}
}
