/*
 * Loads the user's coupons from the server and shows them in a pull-to-refresh list. onCreate
 * shows a loading dialog, requests the coupon list for the stored user id, and on success wraps
 * each JSON object from "data" in a CouponAdapter. A code of "0" shows a no-coupons toast instead.
 * Parse errors and network failures each show their own toast, and the dialog is closed in both
 * callbacks.
 */
package cn.rentafen.kuaixiyi.view;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.adapter.CouponAdapter;
import cn.rentafen.kuaixiyi.config.AppConfig;
import cn.rentafen.kuaixiyi.myview.AppTitle;
import cn.rentafen.kuaixiyi.util.BitmapCache;
import cn.rentafen.kuaixiyi.util.DialogUtil;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouponActivity extends Activity {

	ListView listView;
	private AppTitle titleBar;
	private SharedPreferences prefs;
	ImageLoader imageLoader;
	private PullToRefreshListView refreshListView;
	List coupons;

	CouponAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_acivity);

		prefs = getSharedPreferences("config", MODE_PRIVATE);
		coupons = new ArrayList();
		refreshListView = (PullToRefreshListView) findViewById(R.id.coupons_list);
		// Adapters are set on the inner ListView taken from the pull-to-refresh wrapper, not on
		// the wrapper itself.
		listView = refreshListView.getRefreshableView();
		titleBar = (AppTitle) findViewById(R.id.coupon_titlebar);
		titleBar.setTitleText("我的优惠");
		titleBar.bindActivity(this);
		RequestQueue queue = Volley.newRequestQueue(this);
		BitmapCache cache = new BitmapCache();
		imageLoader = new ImageLoader(queue, cache);
		DialogUtil.showDialog(this, "数据加载中");
		final FinalHttp http = new FinalHttp();
		http.configCharset("UTF-8");
		// flag and state are both sent as 1; the user id is empty when nobody is logged in, and
		// the request still goes out.
		String url = AppConfig.BASE_URL + "user/getUserCoupon.do?userId="
				+ prefs.getString("userid", "") + "&flag=" + 1 + "&state="
				+ 1;
		try {
			http.get(url, new AjaxCallBack<Object>() {

				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					DialogUtil.dismissDialog();

					try {
						JSONObject json = new JSONObject(t + "");
						if (json.getString("code").equals("1")) {
							JSONArray data = json.getJSONArray("data");
							// The list is rebuilt and a new adapter is set on each success, so the
							// adapter always holds exactly the objects from this response.
							coupons = new ArrayList();
							for (int i = 0; i < data.length(); i++) {
								coupons.add(data.getJSONObject(i));
							}

							adapter = new CouponAdapter(
									CouponActivity.this, coupons);
							listView.setAdapter(adapter);

						} else if (json.getString("code").equals("0")) {
							Toast.makeText(CouponActivity.this, "暂无优惠劵",
									Toast.LENGTH_SHORT).show();
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(CouponActivity.this, "请稍后再试", Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
					DialogUtil.dismissDialog();
					Toast.makeText(CouponActivity.this, "小样，又逗我，连网都没有", Toast.LENGTH_LONG)
							.show();
				}

			});
		} catch (Exception e) {
		}

	}

}
