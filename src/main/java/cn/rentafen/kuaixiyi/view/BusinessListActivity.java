/*
 * Lists nearby shops in a pull-to-refresh list. loadShops asks the merchants endpoint for shops
 * near the coordinates saved in the "config" preferences and hands the response to
 * LoadShopsCallback together with a one-decimal formatter. onCreate starts the first load with
 * distance "0" and isInit true. Reaching the end of the list while idle requests again. A receiver
 * for "action.refreshShop" is registered in onCreate and unregistered in onDestroy.
 */
package cn.rentafen.kuaixiyi.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.adapter.ShopAdapter;
import cn.rentafen.kuaixiyi.config.AppConfig;
import cn.rentafen.kuaixiyi.myview.AppTitle;
import cn.rentafen.kuaixiyi.util.AppManager;
import cn.rentafen.kuaixiyi.util.BitmapCache;
import cn.rentafen.kuaixiyi.util.DialogUtil;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;

public class BusinessListActivity extends Activity implements OnScrollListener {
	private AppTitle titleBar;

	private PullToRefreshListView pullListView;
	private SharedPreferences prefs;
	ListView listView;
	List shops;
	private int page = 1;
	int pageCount;
	String distance;
	ShopAdapter shopAdapter;
	ImageLoader imageLoader;

	public void loadShops(int isRefresh, String distance, boolean isInit) {

		// "#.0" keeps one decimal and drops a leading zero: 1.26 becomes "1.3" and 0.56 becomes
		// ".6".
		DecimalFormat df = new DecimalFormat("#.0");
		FinalHttp fh = new FinalHttp();
		fh.configCharset("UTF-8");
		fh.configTimeout(5000);
		DialogUtil.showLoading(BusinessListActivity.this, "加载中");

		// userId, longitude and latitude are read from the preferences as strings, empty when
		// absent; dist is the distance argument.
		String url = AppConfig.baseUrl
				+ "merchants/commentMerchants.do?userId="
				+ prefs.getString("userid", "") + "&longitude="
				+ prefs.getString("longitude", "") + "&latitude="
				+ prefs.getString("latitude", "") + "&isPage=" + 1 + "&dist="
				+ distance;

		// Any exception thrown while starting the request is caught and ignored, so the loading
		// dialog shown above is left to other code.
		try {
			fh.get(url, new LoadShopsCallback(this, isInit, df));
		} catch (Exception e) {

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_list);
		AppManager.getInstance().addActivity(this);
		shops = new ArrayList();
		pullListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		titleBar = (AppTitle) findViewById(R.id.title_bar);
		titleBar.setTitleText("列表");
		titleBar.setRightText("地图");
		titleBar.setRightTextSize(16);
		titleBar.setBackListener(this);
		titleBar.getText().setOnClickListener(new TitleRightClickListener(this));
		listView = pullListView.getRefreshableView();
		prefs = getSharedPreferences("config", Context.MODE_PRIVATE);
		listView.setOnItemClickListener(new ShopItemClickListener(this));
		listView.setOnScrollListener(this);
		// Builds a Volley image loader over a new request queue and BitmapCache, kept in the
		// imageLoader field.
		RequestQueue requestQueue = Volley.newRequestQueue(this);
		BitmapCache ic = new BitmapCache();
		imageLoader = new ImageLoader(requestQueue, ic);
		loadShops(1, "0", true);
		IntentFilter filter = new IntentFilter();
		filter.addAction("action.refreshShop");
		registerReceiver(refreshReceiver, filter);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(refreshReceiver);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Set during construction, so the receiver exists when onCreate registers it.
	 */
	private BroadcastReceiver refreshReceiver = new ShopRefreshReceiver(this);

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires only when scrolling stops with the last row visible, and passes the current page
		// and distance fields with isInit false.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& listView.getLastVisiblePosition() == listView.getCount() - 1) {

			loadShops(page, distance, false);

		}

	}

}
