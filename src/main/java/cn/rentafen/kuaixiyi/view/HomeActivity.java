/*
 * Serves as the app's main screen: a banner carousel, a four-item function grid, and a bottom bar.
 * onCreate initializes the map SDK, loads banners from HOME_URL into the ViewFlow, and registers a
 * receiver. On failure it reports the network state and may open NetWorkUnConnActivity. Grid taps
 * open the map, orders, coupons or a version check, and the order and coupon items need a
 * logged-in user. MyApplication.homeState is 1 while the screen is resumed and -1 after pause or
 * destroy. A double back press within two seconds closes every tracked activity.
 */
package cn.rentafen.kuaixiyi.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.Toast;

import cn.rentafen.kuaixiyi.MyApplication;
import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.adapter.BannerAdapter;
import cn.rentafen.kuaixiyi.adapter.HomeGridAdapter;
import cn.rentafen.kuaixiyi.config.AppConfig;
import cn.rentafen.kuaixiyi.myview.HomeViewBottom;
import cn.rentafen.kuaixiyi.myview.TitleBarUtils;
import cn.rentafen.kuaixiyi.myview.ViewFlow;
import cn.rentafen.kuaixiyi.util.AppManager;
import cn.rentafen.kuaixiyi.util.AppNetworkUtil;
import cn.rentafen.kuaixiyi.util.AppVersionUtil;
import cn.rentafen.kuaixiyi.util.BitmapCache;
import cn.rentafen.kuaixiyi.util.DialogUtil;
import cn.rentafen.kuaixiyi.util.ToastUtil;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.SDKInitializer;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class HomeActivity extends Activity implements
		OnItemClickListener {
	private SharedPreferences prefs;

	private GridView gridView;
	private long lastBackPressTime;
	List items;
	ViewFlow viewFlow;
	/**
	 * A public static field that no code in this class reads or writes.
	 */
	public static int lastSelected = 0;
	final int firstPosition = 0;
	final int secondPosition = 1;
	ImageLoader imageLoader;
	private RequestQueue queue;

	private HomeViewBottom bottomView;

	private PullToRefreshGridView pullToRefreshGrid;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map SDK is initialized with the application context before setContentView, so the
		// layout is inflated after the SDK is ready.
		SDKInitializer.initialize(getApplicationContext());

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);

		Log.i("appLog", "获取到的imsi=="+tm.getSubscriberId());
		Log.i("appLog", "获取到的operator=="+tm.getSimOperator());

		Log.i("appLog", metrics.heightPixels + "h");
		Log.i("appLog", metrics.widthPixels + "w");
		Log.i("appLog", metrics.densityDpi + "dpi");

		Log.i("appLog", metrics.xdpi + "xdpi");
		Log.i("appLog", metrics.ydpi + "ydpi");

		setContentView(R.layout.home_activity);
		AppManager.getInstance().addActivity(this);
		TitleBarUtils.init(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action.refreshCoupon");
		// Registered for "action.refreshCoupon" and unregistered in onDestroy; its onReceive is
		// empty.
		registerReceiver(mBroadcastReceiver, intentFilter);
		prefs = getSharedPreferences("config", MODE_PRIVATE);
		pullToRefreshGrid = (PullToRefreshGridView) findViewById(R.id.home_grid);
		gridView = pullToRefreshGrid.getRefreshableView();
		bottomView = (HomeViewBottom) findViewById(R.id.home_bottom_view);
		viewFlow = (ViewFlow) findViewById(R.id.home_banner);
		viewFlow.setOnItemClickListener(new BannerClickListener(this));

		HomeGridAdapter adapter = new HomeGridAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);

		queue = Volley.newRequestQueue(this);
		BitmapCache cache = new BitmapCache();
		imageLoader = new ImageLoader(queue, cache);
		items = new ArrayList();

		final FinalHttp fh = new FinalHttp();
		// The banner request times out after 10000 ms.
		fh.configTimeout(10000);
		try {
			fh.get(AppConfig.HOME_URL, new AjaxCallBack<Object>() {

				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					try {
						JSONObject json = new JSONObject(t + "");
						// The banner response uses the key "flag" rather than "code"; banners are
						// shown only when it equals "1".
						if (json.getString("flag").equals("1")) {
							JSONArray banners = json.getJSONArray("banners");
							items = new ArrayList();
							for (int i = 0; i < banners.length(); i++) {
								items.add(banners.getJSONObject(i));
							}
							viewFlow.setAdapter(new BannerAdapter(HomeActivity.this, items, imageLoader));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
					System.out.println(t.toString() + "," + t.getStackTrace());
					// A state of 0 shows a server-unavailable toast. A state of -1 shows a
					// no-network toast and opens NetWorkUnConnActivity. Any other value shows
					// nothing.
					int res = AppNetworkUtil.getNetworkState(HomeActivity.this);
					if (res == 0) {
						ToastUtil.makeToast(HomeActivity.this, "服务器罢工了，估计是停电了，请您稍后再试",
								ToastUtil.sErrorFlag, ToastUtil.sShortTime)
								.show();
					} else if (res == -1) {
						ToastUtil.makeToast(HomeActivity.this, "小样，又逗我，连网都没有",
								ToastUtil.sErrorFlag, ToastUtil.sShortTime)
								.show();

						Intent networkIntent = new Intent(HomeActivity.this,
								NetWorkUnConnActivity.class);
						startActivity(networkIntent);
					}
				}
			});
		} catch (Exception e) {
		}

	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the shared home-state flag and stops the Volley queue that serves banner images.
		MyApplication.homeState = -1;
		unregisterReceiver(mBroadcastReceiver);
		queue.stop();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions 0 and 1 use the final constants, and positions 2 and 3 use literals. Items 1
		// and 2 open LoginActivity when no user id is stored.
		switch (position) {
		case firstPosition:
			Intent intent = new Intent(this, MapActivity.class);
			intent.putExtra("isMyGesture", true);
			startActivity(intent);
			break;
		case secondPosition:
			if (prefs.getString("userid", "").equals("")) {
				Intent loginIntent = new Intent(HomeActivity.this,
						LoginActivity.class);
				startActivity(loginIntent);
			} else {
				Intent orderIntent = new Intent(HomeActivity.this,
						MyOrderActivity.class);
				startActivity(orderIntent);
			}
			break;
		case 2:
			if (prefs.getString("userid", "").equals("")) {
				Intent loginIntent = new Intent(HomeActivity.this,
						LoginActivity.class);
				startActivity(loginIntent);
			} else {
				Intent couponIntent = new Intent(HomeActivity.this,
						CouponActivity.class);
				startActivity(couponIntent);
			}
			break;
		case 3:
			boolean hasNet = AppVersionUtil.isNetworkConnected(this);
			if (hasNet) {
				// The dialog is shown with an empty message before AppVersionUtil.checkVersion
				// runs.
				DialogUtil.showDialog(this, "");
				AppVersionUtil.checkVersion(this);

			} else {
				Toast.makeText(this, "网络未连接", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isKeyDown = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first press, or any press more than 2000 ms after the last, only records the
			// time and shows a hint. Example: presses at t=0 and t=1500 exit, while presses at t=0
			// and t=2500 just show the hint again.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				lastBackPressTime = System.currentTimeMillis();
				Toast.makeText(HomeActivity.this, "再按一次退出程序", Toast.LENGTH_LONG)
						.show();
			} else {
				// Closes every activity registered with AppManager, and then this one.
				AppManager.getInstance().finishAllActivity();
				this.finish();
			}
		} else {
			// Every key other than back goes to the default handling, and its result is returned.
			isKeyDown = super.onKeyDown(keyCode, event);
		}
		return isKeyDown;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MyApplication.homeState = -1;
	}

	@Override
	protected void onResume() {
		super.onResume();
		bottomView.setFocus(true);
		MyApplication.homeState = 1;
	}
}
