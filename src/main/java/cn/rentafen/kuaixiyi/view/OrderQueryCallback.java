/*
 * Fills MyOrderActivity's order list from the order query reply. On ret 0 with a non-null data
 * object it rebuilds orderList and the parallel cachedOrders list of user order ids, then installs
 * a fresh OrderAdapter2 on the list view. A null data field gives a no-orders toast, another ret a
 * retry toast, and a network failure a toast with the error text.
 */
package cn.rentafen.kuaixiyi.view;

import android.widget.Toast;

import cn.rentafen.kuaixiyi.adapter.OrderAdapter2;
import cn.rentafen.kuaixiyi.bean.OrderItem;
import cn.rentafen.kuaixiyi.util.DialogUtil;
import cn.rentafen.kuaixiyi.util.LogUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderQueryCallback extends AjaxCallBack<Object> {
    final MyOrderActivity activity;

    OrderQueryCallback(MyOrderActivity activity) {
    	this.activity=activity;
    }

    @Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	    super.onFailure(t, errorNo, strMsg);
	    Toast.makeText(activity,"加载失败！======================"+strMsg, Toast.LENGTH_SHORT).show();
	    DialogUtil.dismissLoading();
	}

    @Override
	public void onSuccess(Object t) {
	    handleOrderList((String)t);
	}
    
    public void handleOrderList(String response) {
	    super.onSuccess(response);
		LogUtil.log("OrderQueryActivity",response);
		
		try {
			DialogUtil.dismissLoading();
			JSONObject json = new JSONObject(response);
			if(json==null){
			}else{
				if(json.getString("ret").equals("0")){//获取数据成功
					
					// getString returns a JSON null as the text null, which is what this compares
					// against.
					if(!json.getString("data").equals("null")){
						
						JSONObject json2= json.getJSONObject("data");
						JSONArray array=json2.getJSONArray("records");
						
				    	// Both lists are cleared and filled together, so position i in orderList
				    	// and cachedOrders refers to the same record.
				    	activity.orderList.clear();
				    	activity.cachedOrders.clear();
						for(int i=0;i<array.length();i++){
							OrderItem oi=new OrderItem();
							oi.setOrderDate(array.getJSONObject(i).getString("orderDate"));
							oi.setShopName(array.getJSONObject(i).getString("shopName"));
							oi.setOrderState(array.getJSONObject(i).getInt("orderState"));
							// getInt truncates a fractional price, so 12.5 is shown as 12.
							oi.setPrice(""+array.getJSONObject(i).getInt("price"));
							oi.setUserOrderNo(array.getJSONObject(i).getString("userOrderNo"));
							activity.cachedOrders.add(array.getJSONObject(i).getString("userOrderId"));
					    	activity.orderList.add(oi);
						}
					    activity.orderAdapter=new OrderAdapter2(activity,activity.orderList);
					    activity.listView.setAdapter(activity.orderAdapter);
					}else{
						Toast.makeText(activity, "您还没有订单", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(activity, "请稍后在试", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
