/*
 * Screen for creating or editing a delivery address from a contact name, free-text detail and a
 * province/city/district picked on three linked wheels. onCreate reads the user id and saved
 * coordinates from the "config" preferences, wires the views and fills the wheels. When the
 * "isNotify" extra is true, it also preloads an existing address and its dzId. Turning a wheel
 * refreshes the wheels below it and the summary text through onChanged, so province, city and
 * district follow the selection. saveNewAddress and updateAddress show a loading dialog and send
 * the same form fields to different endpoints; update also sends dzId.
 */
package cn.rentafen.kuaixiyi.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.config.AppConfig;
import cn.rentafen.kuaixiyi.myview.AppTitle;
import cn.rentafen.kuaixiyi.util.DialogUtil;
import cn.rentafen.kuaixiyi.widget.WheelChangedListener;
import cn.rentafen.kuaixiyi.widget.WheelView;
import cn.rentafen.kuaixiyi.widget.adapters.ArrayWheelAdapter;

import java.util.Arrays;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class AddAddressActivity extends BaseActivity implements WheelChangedListener {
	private AppTitle titleBar;
	LinearLayout addressLayout;
	EditText nameEdit;
	EditText detailEdit;
	private WheelView provinceWheel;
	private WheelView cityWheel;
	private WheelView districtWheel;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	private TextView rightText;
	private String userId;
	private double longitude;
	private double latitude;
	private String addressId;
	boolean isNotify;
	TextView addressText;
	boolean isSaving=false;


	/**
	 * Posts the form as a new address and hands the response to AddAddressCallback. Longitude and
	 * latitude are sent as Double text, so the "0" preference default goes out as "0.0".
	 */
	final void saveNewAddress(){
	
		
		DialogUtil.showLoading(this, "数据提交中");
	
		FinalHttp fh = new FinalHttp();
		fh.configCharset("UTF-8");
		AjaxParams p=new AjaxParams();
		p.put("userId", userId);    
		p.put("dzContent",detailEdit.getText().toString());
		p.put("longitude", longitude+"");
		p.put("latitude", latitude+"");
		p.put("province", province);
		p.put("city",city);
		p.put("district",district);
		p.put("username",nameEdit.getText().toString());

		fh.post(AppConfig.baseUrl+"address/addAdd.do",p,new AddAddressCallback(this));
	}
	
	/**
	 * Sends the same fields as saveNewAddress plus dzId, which is only set when the screen was
	 * opened with isNotify true.
	 */
	final void updateAddress(){
		
		
		DialogUtil.showLoading(this, "数据提交中");
	
		FinalHttp fh = new FinalHttp();
		fh.configCharset("UTF-8");
		AjaxParams p=new AjaxParams();
		p.put("userId", userId);    
		p.put("dzContent",detailEdit.getText().toString());
		p.put("longitude", longitude+"");
		p.put("latitude", latitude+"");
		p.put("province", province);
		p.put("city",city);
		p.put("district",district);
		p.put("username",nameEdit.getText().toString());
		p.put("dzId",addressId);
		fh.post(AppConfig.baseUrl+"address/updateAddress.do",p,new ModifyAddressCallback(this));
	}

	/**
	 * Finds the wheel views
	 */
	private void bindWheelViews() {
		provinceWheel = (WheelView) findViewById(R.id.province);
		cityWheel = (WheelView) findViewById(R.id.city);
		districtWheel = (WheelView) findViewById(R.id.district);
	}

	/**
	 * The activity is the one listener for all three wheels, and onChanged tells them apart by
	 * identity, so bindWheelViews must run first.
	 */
	private void setWheelListeners() {
		provinceWheel.addChangingListener(this);
		cityWheel.addChangingListener(this);
		districtWheel.addChangingListener(this);
	}

	/**
	 * Initializes wheels
	 */
	private void initWheels() {
		// loadAreaData runs first because provinces, read on the next line, backs the province
		// adapter.
		loadAreaData();
		provinceWheel.setViewAdapter(new ArrayWheelAdapter(this,
				provinces));
		// set visible items count
		provinceWheel.setVisibleItems(7);
		cityWheel.setVisibleItems(7);
		districtWheel.setVisibleItems(7);
		// updateCities already ends by refreshing districts, so the next call repeats that step
		// for the same city.
		updateCities();
		updateDistricts();
	}

	/**
	 * Updates district wheel
	 */
	private void updateDistricts() {
		// Takes city from the province's city array at the city wheel's position, then rebuilds
		// the district wheel at index 0. A city with no districtMap entry gets one empty item, so
		// district becomes "" rather than null.
		int pCurrent = cityWheel.getCurrentItem();
		city = cityMap.get(province)[pCurrent];

		String[] areas = districtMap.get(city);
		if (areas == null) {
			areas = new String[] { "" };
		}
		districtWheel
		.setViewAdapter(new ArrayWheelAdapter(this, areas));
		districtWheel.setCurrentItem(0);
		district = areas[0];
	}

	/**
	 * Updates cities wheel
	 */
	private void updateCities() {

		// A province change cascades: the city wheel resets to item 0, then districts are rebuilt
		// for that first city. A province missing from cityMap gets a single empty entry.
		int pCurrent = provinceWheel.getCurrentItem();
		province = provinces[pCurrent];

		String[] cities = cityMap.get(province);
		if (cities == null) {
			cities = new String[] { "" };
		}
		cityWheel.setViewAdapter(new ArrayWheelAdapter(this, cities));
		cityWheel.setCurrentItem(0);
		updateDistricts();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Only the district wheel sets zipCode; province and city changes pick the district
		// through updateDistricts, which leaves zipCode as it was.
		if (wheel == provinceWheel) {
			updateCities();
		} else if (wheel == cityWheel) {
			updateDistricts();
		} else if (wheel == districtWheel) {
			String[] areas = districtMap.get(city);
			district = areas == null ? "" : areas[newValue];
			zipCode = zipMap.get(district);
		}
		// The summary puts two spaces between parts, the same format AddressManager builds for the
		// "address" extra.
		addressText.setText(province + "  " + city + "  " + district);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);

		Intent i = getIntent();
		Bundle b = i.getExtras();

		prefs = getSharedPreferences("config", Context.MODE_PRIVATE);
		userId = prefs.getString("userid", "");
		// Coordinates are stored as strings; a missing key parses "0" to 0.0.
		longitude = Double.parseDouble(prefs.getString("longitude", "0"));
		latitude = Double.parseDouble(prefs.getString("latitude", "0"));

		titleBar = (AppTitle) findViewById(R.id.title_bar);
		addressText = (TextView) findViewById(R.id.address_text);
		addressLayout = (LinearLayout) findViewById(R.id.address_layout);

		nameEdit = (EditText) findViewById(R.id.content_edit);
		detailEdit = (EditText) findViewById(R.id.address_edit);

		titleBar.setBackListener(this);
		titleBar.setRightTextSize(15);
		titleBar.setRightText("保存");
		rightText = titleBar.getText();
		
		isNotify=b.getBoolean("isNotify");

		rightText.setOnClickListener(new AddAddressClickListener(this));
		addressText.setOnClickListener(new AddressTextClickListener(this));

		// The order matters: the listeners need the found views, and initWheels needs both.
		bindWheelViews();
		setWheelListeners();
		initWheels();

		if (isNotify) {
			// Each wheel moves to the index of the passed name within its current list. cityMap
			// and districtMap are looked up with the province and city fields as they stand at
			// this point.
			provinceWheel.setCurrentItem(Arrays.asList(provinces).indexOf(b.getString("province")));
			cityWheel.setCurrentItem(Arrays.asList(cityMap.get(province)).indexOf(b.getString("city")));
			districtWheel.setCurrentItem(Arrays.asList(districtMap.get(city)).indexOf(b.getString("area")));

			// The passed names are then written straight into the fields, so a submit without
			// touching the wheels sends the names that were passed in.
			province = b.getString("province");
			city = b.getString("city");
			district = b.getString("area");
			titleBar.setTitleText("修改收货地址");
			nameEdit.setText(b.getString("name"));
			addressText.setText(b.getString("address"));
			detailEdit.setText(b.getString("detail"));

			addressId=b.getString("dzId");
		} else {
			titleBar.setTitleText("创建收货地址");
		}

	}

}
