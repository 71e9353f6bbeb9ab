/*
 * Shows a shop's price list in an expandable list, fetched for the "shopId" intent extra, with
 * PriceTableCallback handling the reply. Because loading runs in onResume, the adapter is cleared
 * and the table is fetched again each time the screen returns to the foreground. Tapping the back
 * area closes the screen with a slide animation.
 */
package cn.rentafen.kuaixiyi.view;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.adapter.ClosePriceAdapter;
import cn.rentafen.kuaixiyi.bean.ClosePrice;
import cn.rentafen.kuaixiyi.config.AppConfig;
import cn.rentafen.kuaixiyi.util.DialogUtil;
import cn.rentafen.kuaixiyi.util.LogUtil;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;

public class PriceTableActivity extends Activity implements View.OnClickListener{
private LinearLayout backLayout;
ExpandableListView priceList;
ClosePriceAdapter priceAdapter;
Map<String, List<ClosePrice>> priceMap;
private String shopId;
private String userId;
private SharedPreferences prefs;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.activity_price_table);
}
@Override
protected void onResume() {
	super.onResume();
	// The adapter is dropped before every reload, so a resume never keeps the previous adapter.
	priceAdapter = null;
	loadPriceTable();
}
/**
 * Runs on every resume, so the view lookups, the listener setup and the request are all repeated
 * each time. setGroupIndicator(null) removes the default expand arrow from the group rows.
 */
private void loadPriceTable() {
	DialogUtil.showProgress(this, "");
	prefs = getSharedPreferences("config", MODE_PRIVATE);
	backLayout =(LinearLayout)this.findViewById(R.id.back);
	priceList = (ExpandableListView)this.findViewById(R.id.price_list);
	priceList.setGroupIndicator(null);
	shopId = this.getIntent().getStringExtra("shopId");
	userId = this.getIntent().getStringExtra("userId");
	setBackListener();
	FinalHttp http = new FinalHttp();
	String url = AppConfig.baseUrl+"price/merchantsClientPrice.do?shopId="+shopId;
	LogUtil.log("PriceTableActivity", url);
	http.get(url, new PriceTableCallback(this));
}

private void setBackListener() {
	backLayout.setOnClickListener(this);
}
@Override
public void onClick(View view) {
	switch (view.getId()) {
	case R.id.back:
		finish();
		// Called right after finish so that the left_in/right_out pair replaces the default exit
		// transition.
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
		break;

	default:
		break;
	}
}
}
