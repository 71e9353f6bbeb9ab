/*
 * Handles the clothes-info reply for the order state screen. It hides the loading dialog, reads
 * the total price and shop name from the single order object in data, and appends one inflated row
 * per priced item to actionLayout. A network failure only hides the dialog; malformed JSON is
 * printed and leaves the screen as it was.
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

class ClothesInfoCallback extends AjaxCallBack<Object> {
    final OrderStateInfoActivity activity;

    ClothesInfoCallback(OrderStateInfoActivity activity) {
    	this.activity=activity;
    }

    @Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	    super.onFailure(t, errorNo, strMsg);
	    DialogUtil.dismissLoading();
	}

    @Override
	public void onSuccess(Object t) {
	    // The body is cast to String before parsing; any other type would throw
	    // ClassCastException.
	    handleClothesInfoResponse((String)t);
	}
    
    public void handleClothesInfoResponse(String response) {
	    super.onSuccess(response);
		DialogUtil.dismissLoading();
		double price_clothes=0;
		
		try {
			JSONObject json = new JSONObject(response);
			if(json==null){
			}else{
				String data=json.getString("data");
				if(!data.equals("")){//获取数据成功
					// couponList is replaced with a new list holding one OrderState whose fields
					// are never set here.
					activity.couponList=new ArrayList<OrderState>();
					OrderState order=new OrderState();
					// Drops the first and last characters, so a one-element array such as
					// [{"price":30.0}] becomes the object {"price":30.0}.
					JSONObject json2= new JSONObject(data.substring(1, data.length()-1));
					
					price_clothes=json2.getDouble("price");
					activity.shopName=json2.getString("mName");
					List<PriceItem> list=JSON.parseArray(json2.getString("items"),PriceItem.class);
					
					
					activity.couponList.add(order);
					
					// A total of 30.0 shows as 衣物信息(总价:30.0元).
					activity.tipText.setText("衣物信息(总价:"+price_clothes+"元)");
					for(int i=0;i<list.size();i++){
						double price=list.get(i).getPrice();
						String name=list.get(i).getName();
						int num=list.get(i).getNum();
						LinearLayout layout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.fragment_address_item3, null);
						TextView nameText=(TextView) layout.findViewById(R.id.clothes_name);
						TextView priceText=(TextView) layout.findViewById(R.id.clothes_price);
						TextView numText=(TextView) layout.findViewById(R.id.clothes_num);
						nameText.setText(name);
						numText.setText(num+"件");
						priceText.setText(price+"元");
						// Rows are added after whatever actionLayout already holds; none are
						// removed first.
						activity.actionLayout.addView(layout);
					}
					
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
