/*
 * Shows photos of the shop whose id is held in MyApplication.shopId, in a pull-to-refresh grid.
 * onCreate sets up a Volley ImageLoader backed by a BitmapCache, resets the shared static shopPics
 * list and requests the picture list as UTF-8. ShopPicCallback handles the reply and
 * ShopPicClickListener handles taps. The Volley queue lives as long as the activity and is stopped
 * in onDestroy.
 */
package cn.rentafen.kuaixiyi.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import cn.rentafen.kuaixiyi.MyApplication;
import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.config.AppConfig;
import cn.rentafen.kuaixiyi.myview.AppTitle;
import cn.rentafen.kuaixiyi.util.BitmapCache;
import cn.rentafen.kuaixiyi.util.DialogUtil;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;

public class ShopPicShowList extends Activity {
	ImageLoader imageLoader;
	private AppTitle titleBar;
	private PullToRefreshGridView pullToRefreshGrid;
	/**
	 * Public and static so other classes can reach it. Each onCreate replaces it with a new empty
	 * list, dropping any entries from the previous shop.
	 */
	public static List shopPics = null;
	GridView picGrid;
	private RequestQueue queue;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pic_show_layout);
		titleBar = (AppTitle)this.findViewById(R.id.shop_pic_title);
		titleBar.setTitle("");
		titleBar.setBackListener(this);
		queue = Volley.newRequestQueue(this);
		BitmapCache cache = new BitmapCache();
		imageLoader = new ImageLoader(queue, cache);
		shopPics = new ArrayList();
		pullToRefreshGrid = (PullToRefreshGridView)this.findViewById(R.id.pic_grid);
		// The item-click listener goes on the inner GridView, not on the pull-to-refresh wrapper.
		picGrid = pullToRefreshGrid.getRefreshableView();
		picGrid.setOnItemClickListener(new ShopPicClickListener(this));
		String url = AppConfig.baseUrl +"merchants/getShopPics.do?shopId="+MyApplication.shopId;
		DialogUtil.showProgress(this, "");
		FinalHttp http = new FinalHttp();
		http.configCharset("UTF-8");
		http.get(url, new ShopPicCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the queue after super ends the dispatching of any image requests still queued
		// for this screen.
		queue.stop();
	}
	
}
