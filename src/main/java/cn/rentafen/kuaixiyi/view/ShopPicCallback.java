/*
 * Loads a shop's photo addresses for the picture grid. handleShopPics closes the dialog and
 * appends each "value" in "data" to ShopPicShowList.shopPics. If that list then holds anything, it
 * sets a new ShopPicAdapter with the activity's image loader on picGrid.
 */
package cn.rentafen.kuaixiyi.view;

import android.widget.Toast;

import cn.rentafen.kuaixiyi.adapter.ShopPicAdapter;
import cn.rentafen.kuaixiyi.util.DialogUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//获取商户照片回调处理
class ShopPicCallback extends AjaxCallBack{

	final ShopPicShowList activity;

	ShopPicCallback(ShopPicShowList activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Object t) {
		handleShopPics((String)t);
	}
	
	public void handleShopPics(String strResp){
		super.onSuccess(strResp);
		DialogUtil.dismiss();
		if(strResp!=null){
			try {
				JSONObject object = new JSONObject(strResp);
				if(object!=null&&object.getString("ret").equals("0")){
					JSONArray array = object.getJSONArray("data");
					// An empty "data" array leaves the grid unchanged and says there are no photos.
					for(int i=0;i<array.length();i++){
						String pic =array.getJSONObject(i).getString("value");
						// shopPics is static and is only appended to here, so its entries outlive
						// this activity instance and earlier responses stay in it.
						ShopPicShowList.shopPics.add(pic);
					}
					if(ShopPicShowList.shopPics.size()>0){
						ShopPicAdapter adapter = new ShopPicAdapter(activity,activity.imageLoader, ShopPicShowList.shopPics);
						activity.picGrid.setAdapter(adapter);
					}else{
						Toast.makeText(activity, "商家还没有上传照片~", Toast.LENGTH_SHORT).show();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		DialogUtil.dismiss();
	}
}
