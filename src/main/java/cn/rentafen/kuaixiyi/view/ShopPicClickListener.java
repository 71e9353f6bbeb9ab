/*
 * Tapping a photo in the grid starts ImageShow with the tapped position as the "pos" extra; the
 * picture address itself is not put in the intent.
 */
package cn.rentafen.kuaixiyi.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

//商家图片列表
class ShopPicClickListener implements AdapterView.OnItemClickListener{

	final ShopPicShowList activity;

	ShopPicClickListener(ShopPicShowList activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1,
			int pos, long arg3) {
		Intent intent = new Intent(activity, ImageShow.class);
		intent.putExtra("pos", pos);
		activity.startActivity(intent);	
	}

}
