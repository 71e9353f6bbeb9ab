/*
 * Shows one of three shop detail views chosen by the shop_type extra: 1 loads the price table into
 * an expandable list, 2 loads comments into a list, 3 shows the activity text. Both requests use
 * MyApplication.shopId, and their replies go to ShopPriceTableCallback and ShopCommentCallback,
 * which are given this activity. Any other type leaves every section hidden and sets no title.
 */
package cn.rentafen.kuaixiyi.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.rentafen.kuaixiyi.MyApplication;
import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.adapter.ClosePriceAdapter;
import cn.rentafen.kuaixiyi.adapter.CommentAdapter;
import cn.rentafen.kuaixiyi.config.AppConfig;
import cn.rentafen.kuaixiyi.util.AppManager;
import cn.rentafen.kuaixiyi.myview.AppTitle;

import cn.rentafen.kuaixiyi.bean.ClosePrice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;

public class ShowShopDetailActivity extends Activity {

	private AppTitle titleBar;
	ExpandableListView priceList;
	Map<String, List<ClosePrice>> dataMap;
	ClosePriceAdapter adapter;
	TextView activityText;
	CommentAdapter commentAdapter;
	List commentList;
	ListView commentView;

	private void loadComments() {
		String url = AppConfig.baseUrl + "comment/commentList.do?shopId="
				+ MyApplication.shopId;
		// Once an adapter exists the list is only refreshed, with no new request; on the first
		// call it is null, so the comments are fetched.
		if (commentAdapter != null) {
			commentAdapter.notifyDataSetChanged();
		} else {
			FinalHttp http = new FinalHttp();
			http.get(url, new ShopCommentCallback(this));
		}

	}

	private void loadPrices() {
		FinalHttp finalHttp = new FinalHttp();
		String url = AppConfig.baseUrl + "price/merchantsClientPrice.do?shopId="
				+ MyApplication.shopId;
		Log.i("dev", url);
		finalHttp.get(url, new ShopPriceTableCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_show_shop_detail_layout);
		// Registers the screen with the app-wide AppManager.
		AppManager.getInstance().addActivity(this);
		titleBar = (AppTitle) findViewById(R.id.title_bar);
		activityText = (TextView) findViewById(R.id.tv_activity);
		titleBar.setActivity(this);
		// Extras must be present or getExtras() returns null and this throws; a missing shop_type
		// reads as 0 and falls to default.
		int shopType = this.getIntent().getExtras().getInt("shop_type");
		switch (shopType) {
		case 1:// 拉取价目表
			titleBar.setTitle("价目表");
			priceList = (ExpandableListView) findViewById(R.id.price_table_list);
			// A null indicator removes the group expand arrow.
			priceList.setGroupIndicator(null);
			priceList.setVisibility(View.VISIBLE);
			loadPrices();

			break;
		case 2:// 查询评论
			titleBar.setTitle("评价");
			commentView = (ListView) findViewById(R.id.comment_list);
			commentView.setVisibility(View.VISIBLE);
			// commentList starts empty each time the screen is created.
			commentList = new ArrayList();
			loadComments();
			break;
		case 3:// 活动
			titleBar.setTitle("活动");
			activityText.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}

	}
}
