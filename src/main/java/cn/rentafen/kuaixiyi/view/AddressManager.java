/*
 * Lists the user's saved addresses and opens AddAddressActivity to edit one of them. onCreate
 * registers a receiver for "action.refreshAddress.list", which onDestroy unregisters, and starts
 * loadAddresses, whose callback gets the activity. Tapping a row packs that Address into the
 * extras AddAddressActivity reads in edit mode. deleteAddress sends a delete for the row's dzId
 * and passes the row index to its callback.
 */
package cn.rentafen.kuaixiyi.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.adapter.AddressAdapter;
import cn.rentafen.kuaixiyi.bean.Address;
import cn.rentafen.kuaixiyi.config.AppConfig;
import cn.rentafen.kuaixiyi.myview.AppTitle;
import cn.rentafen.kuaixiyi.myview.SwipeListView;
import cn.rentafen.kuaixiyi.util.DialogUtil;

import java.util.List;

import net.tsz.afinal.FinalHttp;

public class AddressManager extends Activity implements AdapterView.OnItemClickListener {
	private LinearLayout layout;
	private AppTitle titleBar;
	private SharedPreferences prefs;
	SwipeListView listView;
	/**
	 * This is a raw list that is cast to Address on every read, so it must hold only Address
	 * objects.
	 */
	List addresses;
	private String dzId;
	AddressAdapter addressAdapter;
	private String username;
	private String provinceName;
	private String cityName;
	private String districtName;
	private String detailText;

	/**
	 * The user id comes from the "config" preferences; if it is absent, the userId parameter is
	 * sent empty.
	 */
	final void loadAddresses() {
		DialogUtil.showLoading(this, "数据加载中");
		FinalHttp fh = new FinalHttp();
		String url = AppConfig.baseUrl
				+ "address/getUserAddresslist.do?userId="
				+ prefs.getString("userid", "");
		Log.i("devtag", "地址列表=" + url);
		fh.get(url, new AddressLoadCallback(this));
	}

	/**
	 * i indexes addresses both for the dzId in the query and as the index given to
	 * DeleteAddressCallback, so it must be in range.
	 */
	final void deleteAddress(int i) {
		DialogUtil.showLoading(this, "正在删除");
		FinalHttp fh = new FinalHttp();
		fh.get(
				AppConfig.baseUrl
						+ "/address/deleteAddress.do?userId="
						+ prefs.getString("userid", "") + "&dzId="
						+ ((Address) addresses.get(i)).getDzId(),
				new DeleteAddressCallback(this, i));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_list);
		titleBar = (AppTitle) findViewById(R.id.title_bar);
		prefs = getSharedPreferences("config", Context.MODE_PRIVATE);
		titleBar.setTitleText("地址管理");
		titleBar.setBackListener(this);
		layout = (LinearLayout) findViewById(R.id.anb_layout);
		listView = (SwipeListView) findViewById(R.id.list_load);
		IntentFilter filter = new IntentFilter();
		filter.addAction("action.refreshAddress.list");
		// refreshReceiver is set by a field initializer, so it already exists when onCreate
		// registers it.
		registerReceiver(refreshReceiver, filter);

		listView.setOnItemClickListener(this);
		layout.setOnClickListener(new AddButtonClickListener(this));

		loadAddresses();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(refreshReceiver);
	}

	private BroadcastReceiver refreshReceiver = new AddressRefreshReceiver(this);

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position comes straight from the list view and indexes addresses, so the rows shown
		// must follow the order of addresses.
		username = ((Address) addresses.get(position)).getUsername();
		provinceName = ((Address) addresses.get(position)).getProvinceName();
		cityName = ((Address) addresses.get(position)).getCityName();
		districtName = ((Address) addresses.get(position)).getDistrictName();
		Log.i("devtag", "区=" + districtName);
		detailText = ((Address) addresses.get(position)).getDzContent();
		dzId = ((Address) addresses.get(position)).getDzId();

		Intent i = new Intent(this, AddAddressActivity.class);
		Bundle b = new Bundle();
		b.putString("name", username);
		b.putString("address", provinceName + "  " + cityName + "  "
				+ districtName);
		b.putString("province", provinceName);
		b.putString("city", cityName);
		b.putString("area", districtName);
		b.putString("detail", detailText);
		b.putString("dzId", dzId);

		// Setting isNotify to true puts AddAddressActivity into edit mode, where it reads the keys
		// above, "area" as the district and "dzId" for the update.
		b.putBoolean("isNotify", true);
		i.putExtras(b);
		startActivity(i);
	}
}
