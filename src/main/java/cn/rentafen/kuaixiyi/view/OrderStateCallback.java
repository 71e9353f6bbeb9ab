/*
 * Reads the order state from the single object in the reply's data and passes it to the activity's
 * showStatus. Empty data or malformed JSON leaves the screen untouched, and every path hides the
 * loading dialog.
 */
package cn.rentafen.kuaixiyi.view;

import cn.rentafen.kuaixiyi.bean.OrderState;
import cn.rentafen.kuaixiyi.util.DialogUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class OrderStateCallback extends AjaxCallBack<Object> {
    final OrderStateInfoActivity activity;

    OrderStateCallback(OrderStateInfoActivity activity) {
    	this.activity=activity;
    }

    @Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	    super.onFailure(t, errorNo, strMsg);
	    DialogUtil.dismissLoading();
	}

    @Override
	public void onSuccess(Object t) {
	    handleOrderStateResponse((String)t);
	}
    
    public void handleOrderStateResponse(String response) {
	    super.onSuccess(response);
		DialogUtil.dismissLoading();
		
		try {
			JSONObject json = new JSONObject(response);
			if(json==null){
			}else{
				String data=json.getString("data");
				int state=0;
				if(!data.equals("")){//获取数据成功
					OrderState order=new OrderState();
					// Trims the wrapping characters of a one-element array such as
					// [{"orderState":3}]; showStatus is reached only when orderState parses as an
					// int.
					JSONObject json2= new JSONObject(data.substring(1, data.length()-1));
					
					state=json2.getInt("orderState");
					activity.showStatus(state);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			DialogUtil.dismissLoading();
		}
	}
}
