/*
 * Parses the order detail reply for the order state screen into activity fields: price goes to
 * discount, payment to payType and mAddress to address, and couponList is replaced by a list
 * holding one OrderState with the order id, price and item list. Nothing is drawn here; network
 * errors only hide the loading dialog.
 */
package cn.rentafen.kuaixiyi.view;

import cn.rentafen.kuaixiyi.bean.OrderState;
import cn.rentafen.kuaixiyi.bean.PriceItem;
import cn.rentafen.kuaixiyi.util.DialogUtil;
import cn.rentafen.kuaixiyi.util.LogUtil;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class OrderDetailCallback extends AjaxCallBack<Object> {
    final OrderStateInfoActivity activity;

    OrderDetailCallback(OrderStateInfoActivity activity) {
    	this.activity=activity;
    }

    @Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	    super.onFailure(t, errorNo, strMsg);
	    DialogUtil.dismissLoading();
	}

    @Override
	public void onSuccess(Object t) {
	    handleOrderDetailResponse((String)t);
	}
    
    public void handleOrderDetailResponse(String response) {
	    super.onSuccess(response);
		LogUtil.log("OrderStateInfoActivity", response);
		DialogUtil.dismissLoading();
		
		try {
			JSONObject json = new JSONObject(response);
			if(json==null){

			}else{
				String data=json.getString("data");
				if(!data.equals("")){//获取数据成功
					activity.couponList=new ArrayList<OrderState>();
					OrderState order=new OrderState();
					// Strips one character from each end, expecting data to be a one-object array
					// such as [{...}]; an empty array or other shape raises JSONException, leaving
					// discount and the other fields unchanged but couponList already emptied.
					JSONObject json2= new JSONObject(data.substring(1, data.length()-1));
					
					activity.discount=json2.getDouble("price");
					activity.payType=json2.getInt("payment");
					activity.address=json2.getString("mAddress");
					
					order.setOrderId(json2.getString("orderId"));
					order.setPrice(json2.getDouble("price"));
					List<PriceItem> list=JSON.parseArray(json2.getString("items"),PriceItem.class);
					order.setItems(list);
					activity.couponList.add(order);
					
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
