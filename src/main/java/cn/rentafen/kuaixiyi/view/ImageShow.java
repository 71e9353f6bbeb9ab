/*
 * Shows the shop pictures full-screen in a ViewFlow, starting at the position passed as "pos"
 * (default 0). The pictures come from the static ShopPicShowList.shopPics list, so it must be
 * filled before this activity starts; when it is empty, no adapter is set. A receiver for
 * "action.finish" closes the screen from elsewhere, and it is unregistered in onDestroy.
 */
package cn.rentafen.kuaixiyi.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.adapter.ImageFlowAdapter;
import cn.rentafen.kuaixiyi.myview.ViewFlow;

public class ImageShow extends Activity {

	private ViewFlow viewFlow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_flow_show);
		viewFlow = (ViewFlow) findViewById(R.id.viewflow2);
		int pos = getIntent().getIntExtra("pos", 0);
		Log.i("appLog", ""+pos);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action.finish");
		registerReceiver(finishReceiver, intentFilter);
		if (ShopPicShowList.shopPics.size() > 0) {
			// The start position goes both to the adapter and to setSelection, so the flow opens
			// on the tapped picture.
			viewFlow.setAdapter(new ImageFlowAdapter(this,
					ShopPicShowList.shopPics,pos));
			viewFlow.setSelection(pos);
		}
	}
	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The filter lets through only "action.finish", and the action is checked again before
			// closing.
			if (action.equals("action.finish")) {
				ImageShow.this.finish();
			}
		}

	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(finishReceiver);
	}
}
