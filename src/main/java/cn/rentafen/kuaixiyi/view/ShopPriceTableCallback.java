/*
 * Builds the price table on the shop detail screen. handleShopPriceTable closes the dialog and
 * parses "data" into ClosePrice objects with fastjson. On the first call it groups them by kind
 * into a LinkedHashMap, in order of first appearance, for a new ClosePriceAdapter on priceList.
 * Later calls, with an adapter already set, only call notifyDataSetChanged.
 */
package cn.rentafen.kuaixiyi.view;

import android.util.Log;
import android.widget.Toast;

import cn.rentafen.kuaixiyi.adapter.ClosePriceAdapter;
import cn.rentafen.kuaixiyi.bean.ClosePrice;
import cn.rentafen.kuaixiyi.util.DialogUtil;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

//商家价格表回调处理
class ShopPriceTableCallback extends AjaxCallBack {
	final ShowShopDetailActivity activity;

	ShopPriceTableCallback(ShowShopDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object t) {
		handleShopPriceTable((String) t);
	}

	public void handleShopPriceTable(String strResp) {
		super.onSuccess(strResp);
		DialogUtil.dismiss();
		try {
			JSONObject object = new JSONObject(strResp);
			if (object != null) {
				if (object.getString("ret").equals("0")) {
					String data = object.getString("data");
					Log.i("ShopDetail", data);
					List<ClosePrice> priceList = JSON.parseArray(data, ClosePrice.class);
					if (activity.adapter == null) {

						activity.dataMap = new LinkedHashMap<String, List<ClosePrice>>();
						// gList is declared outside the loop, so after the loop it still points at
						// the group of the last price seen.
						List<ClosePrice> gList = null;
						for (ClosePrice price : priceList) {
							String kind=price.getKind();
							if(activity.dataMap.containsKey(kind)){
								gList =  activity.dataMap.get(kind);
								gList.add(price);
							}else{
								gList = new ArrayList<ClosePrice>();
								gList.add(price);
								activity.dataMap.put(kind, gList);
							}
						}
						activity.adapter = new ClosePriceAdapter(activity,
								activity.dataMap);
						// Example: if the last price is of kind B and B holds three prices, the
						// second B price is logged. A group of one logs nothing, since get(1)
						// would throw.
						if (gList != null && gList.size() > 1) {
							Log.i("ShopDetail", "获取到的数据="
									+ gList.get(1).getPrice());
						}
						activity.priceList.setAdapter(activity.adapter);
					} else {
						activity.adapter.notifyDataSetChanged();
					}
				} else {
					Toast.makeText(activity, "稍后在试", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		DialogUtil.dismiss();
		super.onFailure(t, errorNo, strMsg);
	}
}
