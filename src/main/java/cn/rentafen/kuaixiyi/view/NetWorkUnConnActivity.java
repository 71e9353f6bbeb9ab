/*
 * Shows the network_unconn_activity layout. Its setting button opens the system wireless settings
 * and finishes this screen, so Back from settings returns to the screen underneath.
 */
package cn.rentafen.kuaixiyi.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import cn.rentafen.kuaixiyi.R;

public class NetWorkUnConnActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.network_unconn_activity);
		findViewById(R.id.network_setting_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		finish();
	}
}
