/*
 * Displays the user's collected stores in a ListView. onCreate hides the window title, inflates
 * the layout and calls initViews. initViews reads the user id and coordinates from the private
 * "config" preferences, starts loading the list with them, attaches the item-click listener and
 * registers a receiver for "action.refreshcollect". That receiver stays registered until onDestroy
 * removes it.
 */
package cn.rentafen.kuaixiyi.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.adapter.OrderAdapter;
import cn.rentafen.kuaixiyi.config.AppConfig;
import cn.rentafen.kuaixiyi.util.DialogUtil;
import cn.rentafen.kuaixiyi.myview.AppTitle;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;

public class CollectActivity extends Activity
{
	ListView listView;// 列表控件
	List collectList;// 收藏列表
	List list;// 用来保存List数据，供ListView使用
	OrderAdapter adapter;// ListViewb布局适配器
	private SharedPreferences preferences;// SharePreference
	private AppTitle title;// 标题栏
	private String longitude;// 经度
	private String latitude;// 纬度
	private String userId;// 用户id

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
		setContentView(R.layout.activity_collect);
		// Created before initViews, which starts the loading.
		list = new ArrayList();
		initViews();
	}

	// 初始化组件
	private void initViews()
	{
		listView = (ListView) findViewById(R.id.collect_list);
		title = (AppTitle) findViewById(R.id.collect_apptitle);
		// 获取SHaredPreference配置文件
		preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
		// 获取经度
		longitude = preferences.getString("longitude", "");
		// 获取纬度
		latitude = preferences.getString("latitude", "");
		// 获取用户id
		userId = preferences.getString("userid", "");
		// 给左上角的返回按键加监听
		title.setBackListener(this);
		// 设置标题标题栏文字
		title.setTitleText("");
		// 加载收藏商家列表
		loadCollectList();
		// 给 listView 设置监听
		setListeners();
		// 注册刷新收藏列表的广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("action.refreshcollect");
		registerReceiver(refreshReceiver, filter);
	}

	// 给 listView 设置监听
	private void setListeners()
	{
		// 给listView设置itemclick事件
		listView.setOnItemClickListener(new CollectItemClickListener(this));
	}

	/**
	 * Built while the activity object is constructed, before onCreate, so it is non-null when
	 * initViews registers it; onDestroy must unregister this same instance.
	 */
	private BroadcastReceiver refreshReceiver = new CollectRefreshReceiver(this);

	// 获取收藏商家列表
	final void loadCollectList()
	{
		FinalHttp fh = new FinalHttp();
		fh.configTimeout(10000);
		fh.configCharset("UTF-8");
		// Keys missing from preferences become empty values, e.g. "userId=&longitude=&latitude=".
		String url = AppConfig.BASE_URL + "userSC/scListNew.do?" + "userId="
				+ userId + "&longitude=" + longitude + "&latitude=" + latitude;
		try
		{
			// Exceptions thrown while starting this request are caught and dropped, so the loading
			// dialog and the second request below still run.
			fh.get(url, new CollectLoadCallback(this));
		} catch (Exception e)
		{
			// 请求异常时忽略
		}
		// 显示加载，圆形旋转对话框
		DialogUtil.showLoading(this, "");
		// A second GET to the same URL, with its own client, a 10000 timeout and
		// CollectLoadCallbackTwo.
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.configTimeout(10000);
		finalHttp.get(url, new CollectLoadCallbackTwo(this));
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Pairs with the registerReceiver call that initViews makes on every onCreate.
		unregisterReceiver(refreshReceiver);
	}
}
