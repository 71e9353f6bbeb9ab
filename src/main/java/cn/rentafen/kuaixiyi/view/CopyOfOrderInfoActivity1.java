/*
 * Shows a confirm-order screen, fills it with the user's saved addresses, and places the order.
 * onCreate shows the shop name and address from the intent extras with the current time, sets up
 * the bottom confirm button, and registers an address receiver. onResume reloads the address list
 * whenever a user id is stored. loadUserAddresses builds one row per address and marks the
 * server's default. Tapping a row or ticking its box updates addressId and calls
 * setDefaultAddress. The confirm button sends the order request and, on success, broadcasts
 * "refreshOrderList" and finishes. userId, addressId and selectedId are shared between these
 * callbacks.
 */
package cn.rentafen.kuaixiyi.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.rentafen.kuaixiyi.MyApplication;
import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.config.AppConfig;
import cn.rentafen.kuaixiyi.myview.AppTitle;
import cn.rentafen.kuaixiyi.myview.OrderBottomView;
import cn.rentafen.kuaixiyi.util.AppManager;
import cn.rentafen.kuaixiyi.util.DialogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CopyOfOrderInfoActivity1 extends Activity implements
		OnClickListener {

	LinearLayout contentLayout;
	private LinearLayout hideableLayout;
	TextView statusText, remarkText;

	private ImageView callButton;
	TextView priceView, totalView;
	String address;
	TextView addressEntry;
	LinearLayout addressContainer;
	TextView couponView, discountView;
	private TextView shopAddressView;
	private TextView timeView;
	private TextView shopNameView;
	RelativeLayout emptyStateLayout;
	private String shopName;
	private String userId;
	String orderNote;
	String contactTel;
	SharedPreferences prefs;

	AppTitle appTitle;
	boolean hasAddress = false;
	OrderBottomView bottomView;

	LinearLayout sureGroup;
	String addressId;
	String selectedId;
	SharedPreferences.Editor editor;

	/**
	 * Starts at -1 and is not changed in this class; the confirm handler only logs it.
	 */
	int requestTag = -1;
	/**
	 * 地址的listview所用数据源
	 */
	List items;

	/**
	 * One instance is kept in a field so that the unregisterReceiver call in onDestroy removes the
	 * same receiver that onCreate registered.
	 */
	private BroadcastReceiver mBroadcastReceiver = new AddressRefreshReceiver(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.copy_of_order_info_activity);
		// The "config" preferences hold "userid"; an empty string stands for no logged-in user
		// throughout this screen.
		prefs = getSharedPreferences("config", MODE_PRIVATE);
		AppManager.getInstance().addActivity(this);
		appTitle = (AppTitle) findViewById(R.id.app_title);
		appTitle.bindActivity(this);
		appTitle.setTitleText("确认订单信息");
		userId = prefs.getString("userid", "");

		contentLayout = (LinearLayout) findViewById(R.id.order_info_bottom_layout);
		hideableLayout = (LinearLayout) findViewById(R.id.hideable_layout);
		statusText = (TextView) findViewById(R.id.order_info_status);
		remarkText = (TextView) findViewById(R.id.order_info_remarks);
		callButton = (ImageView) findViewById(R.id.order_info_call_btn);
		priceView = (TextView) findViewById(R.id.order_info_cleaning_price);
		totalView = (TextView) findViewById(R.id.order_info_total_price);

		addressContainer = (LinearLayout) findViewById(R.id.order_info_address_container);
		// The shop address and name come from the launching intent; if an extra is missing, its
		// TextView is set to null text.
		String shopAddress = getIntent().getStringExtra("shop_address");

		shopName = getIntent().getStringExtra("shop_name");

		addressEntry = (TextView) findViewById(R.id.order_info_address);
		emptyStateLayout = (RelativeLayout) findViewById(R.id.cart_info_empty);
		shopAddressView = (TextView) findViewById(R.id.cart_info_shop_address);
		timeView = (TextView) findViewById(R.id.cart_info_time);
		shopNameView = (TextView) findViewById(R.id.cart_info_shopname);
		bottomView = (OrderBottomView) findViewById(R.id.order_info_bottom);

		shopAddressView.setText(shopAddress);
		shopNameView.setText(shopName);
		bottomView.setLayoutGone(true);

		hideableLayout.setVisibility(View.GONE);
		// The pattern separates date and time with four spaces, so a time such as 9:05:03 on the
		// first day of a month shows as "…-01    09:05:03".
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd    HH:mm:ss");
		String date = sdf.format(new Date());
		timeView.setText("" + date);

		// 底部栏布局
		bottomView.setBottomInfo(true, "", "确认下单");
		confirmButton = bottomView.getOKBtn();
		// fixed id so that onClick can tell the confirm button apart
		confirmButton.setId(1122900);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action.refreshAddress.list");
		intentFilter.addAction("action.delAddress.list");
		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// activity.
		registerReceiver(mBroadcastReceiver, intentFilter);

		emptyStateLayout.setVisibility(View.GONE);
		addressEntry.setVisibility(View.VISIBLE);
		addressContainer.setVisibility(View.VISIBLE);

		callButton.setOnClickListener(this);
		addressEntry.setOnClickListener(this);

		bottomView.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

	}

	/**
	 * Declared after onCreate but used there; field order has no effect in Java.
	 */
	Button confirmButton;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mBroadcastReceiver);
	}

	/**
	 * Sends whatever addressId holds when it is called, so callers must assign addressId first.
	 * The response body is not read; both callbacks only close the loading dialog that this method
	 * opens.
	 */
	final void setDefaultAddress() {
		final FinalHttp http = new FinalHttp();
		String url = AppConfig.BASE_URL + "user//setDefaultDZ.do?userId="
				+ userId + "&dzId=" + addressId;
		DialogUtil.showDialog(this, "加载中");
		http.get(url, new AjaxCallBack<Object>() {

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				DialogUtil.dismissDialog();
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				DialogUtil.dismissDialog();
				System.out.println(t.toString() + ":" + strMsg);
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The id is read again on every resume, so returning from LoginActivity picks up a fresh
		// login without restarting this screen.
		userId = prefs.getString("userid", "");
		Log.i("appLog", "获取到的数据=" + userId);
		if (!userId.equals("")) {
			Log.i("appLog", "执行了");
			// The rows are cleared before the request goes out, so stale rows don't stay on screen
			// while it is in flight.
			addressContainer.removeAllViews();
			loadUserAddresses();
		}
	}

	/**
	 * Fetches the address list and rebuilds addressContainer from it. It runs only from onResume,
	 * so it refreshes each time the screen comes back into view.
	 */
	final void loadUserAddresses() {
		final FinalHttp http = new FinalHttp();
		String url = AppConfig.BASE_URL
				+ "address/getUserAddresslist.do?userId=" + userId;
		Log.i("appLog", "url=" + url);
		http.get(url, new AjaxCallBack<Object>() {

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				// This method opens no dialog of its own, so it only closes one that another
				// request left open, such as the one from setDefaultAddress.
				if (DialogUtil.isShowing) {
					DialogUtil.dismissDialog();
				}
				try {
					JSONObject json = new JSONObject(t + "");
					// Any code other than "1", or a JSON parse error, leaves the container empty,
					// because onResume already cleared it.
					if (json.get("code").toString().equals("1")) {
						addressContainer.removeAllViews();
						// The server's default id becomes both the working addressId and
						// selectedId; rows compare their own "id" with it to decide which box to
						// tick.
						addressId = json.getString("defaultDZ");
						selectedId = addressId;
						JSONArray addressList = json.getJSONArray("dzlist");
						items = new ArrayList();
						for (int i = 0; i < addressList.length(); i++) {
							items.add(addressList.getJSONObject(i));
						}

						if (items.size() == 0) {
							emptyStateLayout.setVisibility(View.VISIBLE);
							// With no addresses, the bottom bar's click listener is replaced by
							// one that does nothing; the confirm button's own listener from
							// onCreate is left as it was.
							bottomView.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
								}
							});
						} else if (items.size() > 0) {
							emptyStateLayout.setVisibility(View.GONE);

							for (int i = 0; i < items.size(); i++) {
								final JSONObject item = (JSONObject) items.get(i);
								View addressItem = LayoutInflater.from(
										CopyOfOrderInfoActivity1.this).inflate(
										R.layout.address_change, null);
								TextView addressTV = (TextView) addressItem
										.findViewById(R.id.address_txt);
								final TextView consigneeTV = (TextView) addressItem
										.findViewById(R.id.consignee_txt);
								final CheckBox defaultCB = (CheckBox) addressItem
										.findViewById(R.id.default_cb);

								ImageView edit = (ImageView) addressItem
										.findViewById(R.id.address_edit);
								edit.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										Bundle b = new Bundle();
										// The edit screen receives the shown consignee line and
										// the full address object as a JSON string under
										// "address".
										b.putString("userName", consigneeTV.getText()
												.toString());
										b.putString(
												"address",
												item.toString());

										Intent t = new Intent(CopyOfOrderInfoActivity1.this, EditManagedAddress.class);
										t.putExtras(b);
										startActivity(t);
									}
								});

								// optString returns an empty string for absent keys, so a missing
								// "addr_detail" just leaves the detail out instead of failing.
								addressTV.setText(item.optString("addr")
										+ item.optString("addr_detail"));
								consigneeTV.setText("" + item.optString("uname")
										+ "   " + item.optString("tel"));
								if (!item.optString("id").equals(addressId)) {
									defaultCB.setChecked(false);
								} else {
									defaultCB.setChecked(true);
								}
								// A CheckBox flips its own checked state before onClick runs, so
								// isChecked is the new state. Ticking sends the new default, while
								// unticking only changes addressId. Other rows' boxes are not
								// cleared on this path.
								defaultCB.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										addressId = item.optString("id");
										Log.i("appLog", "get id=" + addressId
												+ ":pos=" + v.getId());
										if (defaultCB.isChecked()) {
											setDefaultAddress();
										}
									}
								});
								// Each row gets its list index as its view id so the row click
								// below can find itself among the container's children by
								// comparing ids.
								addressItem.setId(i);
								addressItem
										.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												Log.i("appLog", "get defalut="
														+ v.getId());

												// The first pass clears every box, and the second
												// ticks only the row whose id matches the tapped
												// view. Example: tapping the third row (id 2) of
												// three leaves only child 2 ticked.
												for (int j = 0; j < addressContainer
														.getChildCount(); j++) {
													View w = addressContainer
															.getChildAt(j);
													CheckBox cb = (CheckBox) w
															.findViewById(R.id.default_cb);
													cb.setChecked(false);
												}
												addressId = item.optString("id");
												for (int k = 0; k < addressContainer
														.getChildCount(); k++) {
													View w = addressContainer
															.getChildAt(k);
													CheckBox cb = (CheckBox) w
															.findViewById(R.id.default_cb);
													if (w.getId() == v.getId()) {
														cb.setChecked(true);
													}
												}
												setDefaultAddress();

											}
										});
								hasAddress = true;
								// Inserting at index i keeps the rows in server order and keeps
								// child index equal to row id, which the row-click loop depends
								// on.
								addressContainer.addView(addressItem, i);

							}
						}
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				if (DialogUtil.isShowing) {
					DialogUtil.dismissDialog();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Layout ids select the address and call actions, while the confirm button is matched by
		// the fixed id given to it in onCreate.
		switch (v.getId()) {
		case R.id.order_info_address:
			// Without a stored user id, the address action opens LoginActivity with the zoom
			// transition instead of the address manager.
			if (!userId.equals("")) {
				intent = new Intent(CopyOfOrderInfoActivity1.this, AddressManager.class);
				startActivity(intent);
			} else {
				startActivity(new Intent(CopyOfOrderInfoActivity1.this,
						LoginActivity.class));
				this.overridePendingTransition(R.anim.zoom_enter,
						R.anim.zoom_exit);
			}
			break;
		case R.id.order_info_call_btn:
			intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ MyApplication.shopId));
			startActivity(intent);
			break;
		case 1122900:
			if (confirmButton.getText().toString().equals("确认下单")) {
				if (!userId.equals("")) {
					final FinalHttp http = new FinalHttp();
					// The order request carries only userId and the shopId held in MyApplication.
					String url = AppConfig.BASE_URL
							+ "order/addUserOrder.do?userId=" + userId
							+ "&shopId=" + MyApplication.shopId;
					Log.i("appLog", "tag=" + requestTag);
					http.get(url, new AjaxCallBack<Object>() {

						@Override
						public void onSuccess(Object t) {
							super.onSuccess(t);
							try {
								JSONObject json = new JSONObject(t + "");
								Log.i("appLog", "a=" + json.toString());
								// On code "1" it shows a toast, broadcasts the refresh and falls
								// through to finish(). On code "0" it shows the server message and
								// returns, keeping the screen open. Any other code finishes
								// without a toast.
								if (json.getString("code").equals("1")) {
									Toast.makeText(
											CopyOfOrderInfoActivity1.this,
											"下单成功", Toast.LENGTH_LONG).show();
									// 刷新homeActivity的订单列表
									Intent intent = new Intent(
											"refreshOrderList");
									CopyOfOrderInfoActivity1.this.sendBroadcast(intent);
								} else if (json.getString("code").equals("0")) {
									Toast.makeText(
											CopyOfOrderInfoActivity1.this,
											json.getString("message"),
											Toast.LENGTH_LONG).show();
									return;
								}
								CopyOfOrderInfoActivity1.this.finish();
							} catch (JSONException e1) {
								e1.printStackTrace();
							}

						}

						@Override
						public void onFailure(Throwable t, String strMsg) {
							super.onFailure(t, strMsg);
							Log.i("appLog", "t=" + t.toString() + ":" + strMsg);
							Toast.makeText(CopyOfOrderInfoActivity1.this, "请稍后再试", Toast.LENGTH_SHORT).show();
						}

					});
				} else {
					intent = new Intent(CopyOfOrderInfoActivity1.this,
							LoginActivity.class);
					startActivity(intent);
					this.overridePendingTransition(R.anim.zoom_enter,
							R.anim.zoom_exit);
				}

			}

			break;
		default:
			break;
		}

	}

}
