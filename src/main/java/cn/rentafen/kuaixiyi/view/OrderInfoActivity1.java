/*
 * Shows a draft order before it is submitted: the shop name and address from the launching intent,
 * the current time, and the user's default address. onCreate binds the views and wires the back
 * icon, the address action, the address text and the confirm button to listener objects that are
 * given this activity. onResume reads the order extras and the saved default address again each
 * time the screen comes to the front, so an address saved elsewhere appears on return.
 */
package cn.rentafen.kuaixiyi.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rentafen.kuaixiyi.MyApplication;
import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.util.AppManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Order Proposal
 * 
 */
public class OrderInfoActivity1 extends Activity {
	private TextView hintView;
	private TextView statusView;
	TextView orderNoView;
	RelativeLayout discountLayout;

	String orderAddress;
	Button confirmButton;
	private Button cancelButton;
	Button actionButton;
	TextView phoneView;
	TextView balanceView;
	TextView addressView;
	private TextView shopNameView;
	private TextView timeView;
	TextView addressActionView;
	TextView defaultAddressView;

	private String shopName;
	TextView amountView;

	private ImageView backIcon;

	SharedPreferences preferences;
	private String orderDate;
	private String accountNo;
	String userOrderNo, userOrderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_order_commit1);
		AppManager.getInstance().addActivity(this);
		String shopAddress = getIntent().getStringExtra("shop_address");
		shopName = getIntent().getStringExtra("shop_name");
		confirmButton = (Button) findViewById(R.id.order_commit_commit_button);
		orderNoView = (TextView) findViewById(R.id.order_info_id_number);
		statusView = (TextView) findViewById(R.id.order_info_number_of_buy);
		phoneView = (TextView) findViewById(R.id.order_info_shoppers_phone_number);
		addressActionView = (TextView) findViewById(R.id.order_address_action);
		cancelButton = (Button) findViewById(R.id.order_info_cancel_button);
		actionButton = (Button) findViewById(R.id.order_once_again_buy_button);
		discountLayout = (RelativeLayout) findViewById(R.id.order_info_warning_layout);
		hintView = (TextView) findViewById(R.id.order_info_pay_status);
		balanceView = (TextView) findViewById(R.id.order_commit_price_discount);
		addressView = (TextView) findViewById(R.id.order_commit_discount_address);
		defaultAddressView = (TextView) findViewById(R.id.order_info_linkman_address);
		timeView = (TextView) findViewById(R.id.order_info_time_of_buy);
		shopNameView = (TextView) findViewById(R.id.order_info_shop_name);
		amountView = (TextView) findViewById(R.id.order_info_price_order);
		// The price-discount view is filled with MyApplication.shopId; the empty-string prefix
		// turns the value into text.
		balanceView.setText("" + MyApplication.shopId);
		addressView.setText(shopAddress);

		backIcon = (ImageView) findViewById(R.id.title_left);
		backIcon.setOnClickListener(new FinishClickListener(this));

		shopNameView.setText(this.shopName);
		confirmButton.setVisibility(View.VISIBLE);
		// Date and time are separated by four spaces, and the time is taken once at creation and
		// is not refreshed on resume.
		String timeString = new SimpleDateFormat("yyyy-MM-dd    HH:mm:ss").format(new Date());
		timeView.setText("" + timeString);
		// The warning layout and pay-status hint are hidden, and the confirm button and address
		// action are shown, putting this layout into its pre-submit state.
		discountLayout.setVisibility(View.GONE);
		hintView.setVisibility(View.GONE);
		addressActionView.setVisibility(View.VISIBLE);
		addressActionView.setOnClickListener(new AddressClickListener(this));
		addressView.setOnClickListener(new FocusClickListener(this));
		confirmButton.setOnClickListener(new ConfirmOrderClickListener(this));

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Preferences and extras are read here rather than in onCreate, so these fields are set
		// again on every resume.
		preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
		userOrderId = getIntent().getStringExtra("userOrderId");
		userOrderNo = getIntent().getStringExtra("userOrderNo");
		getIntent().getStringExtra("shopId");
		orderDate = getIntent().getStringExtra("orderDate");
		accountNo = getIntent().getStringExtra("dzAccount");
		String address = preferences.getString("default_address", "");
		// With no saved default address the action reads "添加" (add); otherwise it reads "修改"
		// (modify).
		if (address.equals("") || address.length() == 0) {
			addressActionView.setText("添加");

		} else {
			addressActionView.setText("修改");
		}
		// An empty saved value clears the address text.
		defaultAddressView.setText(address);
	}

}
