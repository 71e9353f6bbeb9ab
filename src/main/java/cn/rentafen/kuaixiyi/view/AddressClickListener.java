/*
 * Routes a tap on the address area: with no stored user id it opens the login screen with a fade,
 * otherwise the address manager, both launched from the order info activity.
 */
package cn.rentafen.kuaixiyi.view;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import cn.rentafen.kuaixiyi.R;

class AddressClickListener implements View.OnClickListener {

    final OrderInfoActivity1 activity;

    AddressClickListener(OrderInfoActivity1 activity) {
	    this.activity=activity;
	}

    @Override
	public void onClick(View v) {
		Log.i("devlog", "用户id=="+activity.preferences.getString("userid", ""));
		// An empty or absent userid preference counts as logged out.
		if(activity.preferences.getString("userid", "").equals("")){
			Intent intent=new Intent(activity,LoginActivity.class);
			activity.startActivity(intent);
			// 切换Activity时候的动画效果
			activity.overridePendingTransition(R.anim.account_anim_alpha_in, R.anim.account_anim_alpha_out);
		}else{
			Intent intent=new Intent(activity,AddressManager.class);
			activity.startActivity(intent);
		}
	}
	

}
