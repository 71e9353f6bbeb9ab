/*
 * Opens FlowActivity for a tapped home banner item and passes the item's position as image_id; the
 * adapter's row id is not used.
 */
package cn.rentafen.kuaixiyi.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class BannerClickListener implements AdapterView.OnItemClickListener {

	final HomeActivity activity;

	BannerClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, FlowActivity.class);
		intent.putExtra("image_id", position);
		activity.startActivity(intent);
	}
}
