/*
 * Lists the user's orders in a pull-to-refresh list. onCreate reads the user id from the "config"
 * preferences, requests the orders through loadOrders, and attaches scroll and item-click
 * listeners that are given this activity. A broadcast receiver for "action.refreshOrder" is
 * registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
 */
package cn.rentafen.kuaixiyi.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.adapter.OrderAdapter2;
import cn.rentafen.kuaixiyi.config.AppConfig;
import cn.rentafen.kuaixiyi.myview.AppTitle;
import cn.rentafen.kuaixiyi.util.AppManager;
import cn.rentafen.kuaixiyi.util.DialogUtil;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;

public class MyOrderActivity extends Activity {
	private PullToRefreshListView pullToRefreshListView;
	ListView listView;
	List orderList;
	OrderAdapter2 orderAdapter;

	private AppTitle titleBar;
	int visibleItemCount;
	int totalItemCount;
	int loadedCount = 0;
	private int pageIndex = 1;
	List<String> cachedOrders = new ArrayList();

	/** listen for the new order sign */
	private BroadcastReceiver refreshReceiver = new OrderRefreshReceiver(this);

	private String userId = "";
	private SharedPreferences preferences;

	private void bindScrollListener() {
		listView.setOnScrollListener(new OrderScrollListener(this));
	}

	/**
	 * The request always asks for page 1 with up to 10000 orders per page, so one response carries
	 * the whole list; OrderQueryCallback handles the reply.
	 */
	final void loadOrders(int pageCount) {
		// This progress dialog is the one onKeyDown closes when back is pressed.
		DialogUtil.showProgress(MyOrderActivity.this, "数据加载中");
		FinalHttp fHttp = new FinalHttp();
		StringBuilder urlBuilder = new StringBuilder(AppConfig.BASE_URL);
		urlBuilder.append("order/showUserOrder.do");
		urlBuilder.append("?userId=").append(userId);
		urlBuilder.append("&isPage=1");
		urlBuilder.append("&pageIndex=").append(1);
		urlBuilder.append("&countOnEachPage=").append(10000);
		fHttp.get(urlBuilder.toString(), new OrderQueryCallback(this));
	}

	/**
	 * load data of next page
	 */
	final void loadNextPage() {
		// pageIndex starts at 1, is reset to 1 in onCreate, and goes up by one on each call.
		pageIndex++;
		loadOrders(pageIndex);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_orders);
		AppManager.getInstance().addActivity(MyOrderActivity.this);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.order_list);
		listView = pullToRefreshListView.getRefreshableView();
		titleBar = (AppTitle) findViewById(R.id.my_order_title);
		titleBar.setTitleText("我的订单");
		titleBar.bindActivity(this);
		orderList = new ArrayList();

		preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
		userId = preferences.getString("userid", "");
		pageIndex = 1;
		loadOrders(1);
		bindScrollListener();
		IntentFilter refreshIntentFilter = new IntentFilter();
		refreshIntentFilter.addAction("action.refreshOrder");
		// Registered on this activity; onDestroy must unregister it, or the receiver outlives the
		// activity.
		registerReceiver(refreshReceiver, refreshIntentFilter);

		listView.setOnItemClickListener(new OrderItemClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(refreshReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes a showing progress dialog, and the default key handling below
			// still runs afterwards.
			if (DialogUtil.isShowing()) {
				DialogUtil.dismissProgress();
			}
		}

		return super.onKeyDown(keyCode, event);
	}

}
