/*
 * Map screen showing merchants near the user. onCreate initializes the map SDK, sets zoom level
 * 14, starts the location client and installs click, marker, locate-button and map-status
 * listeners, each built with this activity. loadNearbyMerchants requests merchants for a
 * coordinate and AccountListCallback receives the reply, while showMarkers redraws one marker per
 * AccountInfo and recenters on centerPoint. Location tracking stops in onStop and restarts in
 * onRestart, and the MapView follows the activity's pause, resume and destroy.
 */
package cn.rentafen.kuaixiyi.view;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.bean.AccountInfo;
import cn.rentafen.kuaixiyi.config.AppConfig;
import cn.rentafen.kuaixiyi.myview.AppTitle;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;

public class MapActivity extends Activity {
	private LocationClient locationClient;
	public MyLocationListener locationListener;
	private AppTitle titleBar;
	/**
	 * volatile so a write from another thread is seen by the next read; onCreate resets it to
	 * true.
	 */
	volatile boolean firstLocate = true;
	MapView mapView = null;
	BaiduMap baiduMap;
	NearbyTask nearbyTask;
	ImageView markerImage;
	// 关于附近的数据
	public List merchantList = new ArrayList();
	private BitmapDescriptor markerIcon;
	LatLng centerPoint = null;
	InfoWindow infoWindow;
	View infoView = null;
	// 滚动到的坐标
	double lastLongitude;
	double lastLatitude;
	private ImageView locateButton;
	private SharedPreferences prefs;
	private String userId;
	LatLng currentLatLng;
	// 中心点坐标
	double centerLongitude;
	double centerLatitude;
	double locationLongitude;
	double locationLatitude;

	// 中点纬度
	public double getCenterLatitude() {
		// Reads the live camera target, so it reflects the center after any panning, independent
		// of the stored centerLatitude field.
		return baiduMap.getMapStatus().target.latitude;
	}

	// 中点经度
	public double getCenterLongitude() {
		return baiduMap.getMapStatus().target.longitude;
	}

	// 初始化定位
	private void initLocation() {
		locationClient = new LocationClient(this);
		// 设置定位条件
		baiduMap.setMyLocationEnabled(true);
		locationListener = new MyLocationListener(this);
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 是否打开GPS
		option.setCoorType("bd09ll"); // 设置坐标类型(百度坐标系)
		option.setLocationMode(LocationMode.Battery_Saving);
		option.setAddrType("all"); // 返回的定位结果包含地址信息
		option.setScanSpan(500000); // 设置扫描间隔ms(500秒)
		locationClient.setLocOption(option); // 设置定位参数
		locationClient.start(); // 调用此方法开始定位
	}

	// 地图点击事件
	private void initMapClick() {
		baiduMap.setOnMapClickListener(new MapClickListener(this));

	}

	// 气泡覆盖物事件
	private void initMarkerClick() {
		baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
	}

	AccountInfo selectedAccount;

	// 网络请求附近商户列表
	public void loadNearbyMerchants(double x, double y) {
		FinalHttp fh = new FinalHttp();
		// x is the longitude and y the latitude, each formatted to six decimals, e.g. 116.4
		// becomes "116.400000"; userId comes from preferences in onCreate and is empty if none is
		// stored.
		String mUrl = AppConfig.BASE_URL + "merchants/commentMerchants.do?userId=" + userId + "&longitude="
				+ String.format("%.6f", x) + "&latitude=" + String.format("%.6f", y) + "&isPage=" + 1;
		fh.get(mUrl, new AccountListCallback(this));
	}

	// 显示附近商户
	public void showMarkers(List nearbyList) {
		if (baiduMap != null) {
			// Clearing first removes every earlier overlay, so each call replaces the markers
			// rather than adding to them.
			baiduMap.clear();
			for (int i = 0; i < nearbyList.size(); i++) {
				LatLng point = new LatLng(((AccountInfo) nearbyList.get(i)).getLatitude(),
						((AccountInfo) nearbyList.get(i)).getLongitude());
				// 在地图上添加Marker,并显示
				MarkerOptions options = new MarkerOptions().position(point).icon(markerIcon).zIndex(15);
				Marker marker = (Marker) baiduMap.addOverlay(options);

				Bundle bundle = new Bundle();
				// The whole AccountInfo is stored under "info" so it can be read back from the
				// marker later.
				bundle.putSerializable("info", (Serializable) nearbyList.get(i));
				// 将bundle添加到marker中
				marker.setExtraInfo(bundle);

			}
			// 将地图移到中心点位置
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(centerPoint);
			// Recentering happens once, after all markers are added.
			baiduMap.setMapStatus(u);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK is initialized with the application context before the layout holding the
		// MapView is inflated.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_map);
		// 标题栏部分
		titleBar = (AppTitle) findViewById(R.id.app_title);
		titleBar.bindActivity(this);
		titleBar.setTitleText("地图");
		titleBar.setRightText("列表");
		titleBar.setRightTextSize(16);
		titleBar.getText().setOnClickListener(new MapListClickListener(this));
		prefs = getSharedPreferences("config", MODE_PRIVATE);
		userId = prefs.getString("userid", "");
		firstLocate = true;
		mapView = (MapView) findViewById(R.id.mapview);
		mapView.showZoomControls(false); // 不显示➕➖
		mapView.showScaleControl(false);// 不显示比例尺
		// 定位按钮
		locateButton = (ImageView) findViewById(R.id.btn_locate);
		baiduMap = mapView.getMap(); // 获得控制器
		markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_users);
		// Zoom level 14 is applied before location starts.
		MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(14);
		baiduMap.setMapStatus(u);
		initLocation();// 定位
		initMarkerClick();// 气泡覆盖物事件
		initMapClick();// 地图点击事件
		// 定位按钮点击监听
		locateButton.setOnClickListener(new LocateClickListener(this));
		// 地图状态改变时的监听
		baiduMap.setOnMapStatusChangeListener(new MapStatusListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Overlays are cleared and any running nearby task cancelled before the MapView is
		// destroyed; mapView is then null, so nothing may use it afterwards.
		baiduMap.clear();
		if (nearbyTask != null) {
			nearbyTask.cancel(true);
		}
		mapView.onDestroy();
		mapView = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The MapView is paused and resumed together with the activity.
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// 重新打开定位图层
		baiduMap.setMyLocationEnabled(true);
		locationClient.start();
	}

	@Override
	protected void onStop() {
		// 关闭定位图层
		baiduMap.setMyLocationEnabled(false);
		// The location layer and client stop before super.onStop, mirroring their restart in
		// onRestart.
		locationClient.stop();
		super.onStop();
	}
}
