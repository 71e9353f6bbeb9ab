/*
 * Handles one page of nearby shops for BusinessListActivity. On ret "0" it clears the shops when
 * isInit is set, appends the page, and records pageCount and the last shop's dist as the cursor
 * for the next page. It then creates the ShopAdapter once or notifies it. The loading dialog is
 * dismissed on failure and on every success.
 */
package cn.rentafen.kuaixiyi.view;

import cn.rentafen.kuaixiyi.adapter.ShopAdapter;
import cn.rentafen.kuaixiyi.util.DialogUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.text.DecimalFormat;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

// 附近商家列表回调：isInit 为 true 时重新加载，否则追加下一页
class LoadShopsCallback extends AjaxCallBack {
	final BusinessListActivity activity;
	final boolean isInit;
	/**
	 * Number format handed to ShopAdapter when the adapter is first created.
	 */
	final DecimalFormat df;

	LoadShopsCallback(BusinessListActivity activity, boolean isInit, DecimalFormat df) {
		this.activity = activity;
		this.isInit = isInit;
		this.df = df;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		DialogUtil.dismissLoading();
	}

	@Override
	public void onSuccess(Object t) {
		handleShops((String) t);
	}

	public void handleShops(String t) {
		// super.onSuccess sits here rather than in onSuccess, so any direct caller of handleShops
		// runs the full success path.
		super.onSuccess(t);
		DialogUtil.dismissLoading();
		try {
			JSONObject json = new JSONObject(t);
			if (json.getString("ret").equals("0")) {
				JSONArray page = JSON.parseArray(json.getString("data"));
				if (isInit) {
					activity.shops.clear();
				}
				activity.shops.addAll(page);
				activity.pageCount = json.optInt("pageCount");
				// 下一页从本页最远的商家之后开始
				if (page.size() > 0) {
					// E.g. if the last row has dist 850, distance becomes "850"; an empty page
					// keeps the previous cursor.
					activity.distance = page.getJSONObject(page.size() - 1).getIntValue("dist") + "";
				}
				if (activity.shopAdapter == null) {
					activity.shopAdapter = new ShopAdapter(activity, activity.shops, activity.imageLoader, df);
					activity.listView.setAdapter(activity.shopAdapter);
				} else {
					activity.shopAdapter.notifyDataSetChanged();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
