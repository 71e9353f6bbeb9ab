/*
 * Displays one user order, taken from the "order" intent extra, and changes its texts, panels and
 * buttons to match the order's status. onCreate binds the views and first shows order details held
 * in MyApplication. It then requests the order items twice with different callbacks, the second
 * time through loadOrder, which also caches the order, its address and its shop name for
 * refreshOrder to write into the views. showStatus picks the layout for status codes 1 to 7 and
 * hands this activity to a separate listener class for each button. For payment, startPay builds a
 * parameter string from totalPrice, couponState, discount and payMode, signs it and runs
 * PayRunnable with it on a background thread.
 */
package cn.rentafen.kuaixiyi.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rentafen.kuaixiyi.MyApplication;
import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.bean.Order;
import cn.rentafen.kuaixiyi.config.AppConfig;
import cn.rentafen.kuaixiyi.crypto.CryptoUtil;
import cn.rentafen.kuaixiyi.util.AppManager;
import cn.rentafen.kuaixiyi.util.DialogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import cn.rentafen.kuaixiyi.entity.CashCoupon;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import net.tsz.afinal.FinalHttp;

public class OrderStateInfoActivity extends Activity{
   private  TextView statusText;
   private TextView titleText;
   TextView messageText;
   private TextView hintText;
   Button primaryButton;
   private Button secondaryButton;
   private RelativeLayout headerLayout;
   private  TextView orderNoText;
   TextView contactText;
   private  TextView dateText;
   private  TextView addressText;
   private TextView shopNameText;
   private TextView defaultAddressText;
   List<CashCoupon> items;
   Button callShopButton;
   LinearLayout actionLayout;
   TextView tipText;
   private final Intent intent = new Intent("");
   private String extraText = "";
   /**
    * Amount charged when paying. showStatus(3) sets it to the order's price only while couponState
    * is 0; otherwise it keeps the value it already had.
    */
   double totalPrice;
   private LinearLayout bottomLayout;
   private ImageView shopImage;
   LinearLayout payLayout;
   /**
    * Sent in the payment body. A value of 0 also makes showStatus(3) reset totalPrice to the full
    * order price.
    */
   int couponState=0;
   double discount;
   SharedPreferences prefs;
   List couponList;
   Order order;
   String address;
   String shopName;
   /**
    * Starts at -1 and is sent unchanged in the payment body unless something sets it first.
    */
   int payMode=-1;
   boolean loaded = false;
   int payType;

	Handler handler = new PayResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order_state_info);
		AppManager.getInstance().addActivity(this);
		prefs = getSharedPreferences("config", MODE_PRIVATE);
		statusText = (TextView)this.findViewById(R.id.state_person);
		titleText = (TextView)this.findViewById(R.id.state_title);
		messageText = (TextView)this.findViewById(R.id.state_message);
		hintText = (TextView)this.findViewById(R.id.hint_text);
		primaryButton = (Button)this.findViewById(R.id.btn_second);
		secondaryButton = (Button)this.findViewById(R.id.btn_first);
		headerLayout = (RelativeLayout)this.findViewById(R.id.top);
		contactText = (TextView)this.findViewById(R.id.line);
		callShopButton = (Button)this.findViewById(R.id.call_shop);
		bottomLayout = (LinearLayout)this.findViewById(R.id.bottom);
		payLayout = (LinearLayout)this.findViewById(R.id.btn_layout);
		actionLayout = (LinearLayout)this.findViewById(R.id.order_info);
		orderNoText = (TextView)this.findViewById(R.id.order_num);
		dateText = (TextView)this.findViewById(R.id.order_date);
		tipText = (TextView)this.findViewById(R.id.tip_text);
		addressText = (TextView)this.findViewById(R.id.address);
		shopNameText = (TextView)this.findViewById(R.id.shop_name);
		defaultAddressText = (TextView)this.findViewById(R.id.default_tips);
		shopImage = (ImageView)this.findViewById(R.id.person_img);
		// The header is filled from MyApplication values first; refreshOrder later overwrites the
		// date and order number with the Order's own values.
		dateText.setText(MyApplication.orderDate);
		contactText.setText(MyApplication.shopId);
		orderNoText.setText(MyApplication.userOrderNo);
		items = new ArrayList();
		callShopButton.setOnClickListener(new CallMerchantClickListener(this));
		shopImage.setOnClickListener(new CloseClickListener(this));
		FinalHttp http = new FinalHttp();
		// This casts the "order" extra before loadOrder runs, so the intent must carry an Order
		// under that key or this line throws. The response goes to OrderDetailCallback.
		String url = AppConfig.baseUrl+"orderItem/userOrderItem.do?userId="+prefs.getString("userid", "")+"&orderId="+((Order)getIntent().getSerializableExtra("order")).getUserOrderId();
		http.get(url, new OrderDetailCallback(this));
		// Issues a second request for the same order-items URL, this time handled by
		// OrderStateCallback, after showing a progress dialog.
		loadOrder();
	}

	/**
	 * Caches the order, its address and its shop name so that refreshOrder can use them later. It
	 * then shows a progress dialog and requests the order items; OrderStateCallback receives the
	 * reply.
	 */
	private void loadOrder() {
		order = (Order)this.getIntent().getExtras().getSerializable("order");
		address =order.getAddress();
		shopName = order.getShopName();
		DialogUtil.showProgress(this, "");
		FinalHttp http = new FinalHttp();
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(AppConfig.baseUrl);
		urlBuilder.append("orderItem/userOrderItem.do?");
		urlBuilder.append("userId=").append(prefs.getString("userid", ""));
		urlBuilder.append("&orderId=").append(order.getUserOrderId());
		http.get(urlBuilder.toString(), new OrderStateCallback(this));
	}
	
	 /**
	  * Returns CryptoUtil.sign applied to the content. startPay URL-encodes the result before
	  * appending it as the sign parameter.
	  */
	 public  String signContent(String content) {
	        return CryptoUtil.sign(content, "");
	    }

    /**
     * Runs CheckPayRunnable on a new thread so its work stays off the main thread. The View
     * argument is not read.
     */
    public  void check(View v)
    {
        Runnable checkRunnable = new CheckPayRunnable(this);

        Thread checkThread = new Thread(checkRunnable);
        checkThread.start();

    }
	/**
	 * order, address and shopName must already be set by loadOrder. The default address comes from
	 * preferences and is blank when none is stored.
	 */
	void refreshOrder() {
		addressText.setText(address);
		shopNameText.setText(shopName);
		dateText.setText(order.getOrderDate());
		orderNoText.setText(order.getUserOrderNo());
		defaultAddressText.setText(prefs.getString("default_address", ""));
	}
	/**
	 * Each case sets the message text, the visible panels and the button listeners for one status
	 * code. Codes outside 1 to 7 change nothing. Every handled case calls refreshOrder, so the
	 * order must already be loaded.
	 */
	public void showStatus(int status) {
		switch (status) {
		case 1:
			statusText.setText("");
			messageText.setText("下单成功 等待商家回应...");
			refreshOrder();
			break;
		case 2:
			statusText.setText("");
			refreshOrder();
			messageText.setText("已接单，等待取衣");
			callShopButton.setText("拨打商家电话");
			callShopButton.setVisibility(View.VISIBLE);
			
			break;
		case 3:
			statusText.setText("");
			bottomLayout.setVisibility(View.VISIBLE);
			payLayout.setVisibility(View.VISIBLE);
			actionLayout.setVisibility(View.VISIBLE);
			secondaryButton.setText("");
			primaryButton.setText("");
			messageText.setText("");
			refreshOrder();
			// With couponState 0 the charge is the full order price; for example, a price of 30.0
			// gives totalPrice 30.0. Any other couponState keeps the amount set before this call.
			if(couponState==0) {
				totalPrice = order.getPrice();
			}
			FinalHttp couponHttp = new FinalHttp();
			String couponUrl = AppConfig.baseUrl + "user/getUserCoupon.do?userId="+prefs.getString("userid", "")+"&flag="+1+"&"+"state="+1;
			// Any exception thrown while starting the coupon request is caught and dropped, so the
			// rest of this layout is still set up.
			try {
				couponHttp.get(couponUrl, new CouponListCallback(this));
			} catch (Exception e) {
				
			}
			// Requests the order items again for this status; OrderDetailCallback2 handles the
			// reply.
			new FinalHttp().get(AppConfig.baseUrl+"orderItem/userOrderItem.do?userId="+prefs.getString("userid", "")+"&orderId="+order.getUserOrderId(), new OrderDetailCallback2(this));
			secondaryButton.setOnClickListener(new PayClickListener(this));
			primaryButton.setOnClickListener(new StateRefreshClickListener(this));
			break;
		case 4:
			statusText.setText("");
			refreshOrder();
			actionLayout.setVisibility(View.VISIBLE);
			if(payType==0) {
				messageText.setText("");
			}
			else
				messageText.setText("");
			bottomLayout.setVisibility(View.VISIBLE);
			secondaryButton.setText("拨打商家电话");
			primaryButton.setText("");
			primaryButton.setBackgroundResource(R.drawable.bg_selector);
			// The listener and background set here are replaced two lines below, so
			// UrgeWashToastListener and confirm_deliver_selector are what stay in effect.
			primaryButton.setOnClickListener(new RemindClickListener2(this));
			primaryButton.setBackgroundResource(R.drawable.confirm_deliver_selector);
			primaryButton.setOnClickListener(new UrgeWashToastListener(this));
			secondaryButton.setOnClickListener(new ShopCallListener(this));
			break;
		case 5:
			statusText.setText("");
			bottomLayout.setVisibility(View.VISIBLE);
			actionLayout.setVisibility(View.VISIBLE);
			messageText.setText("");
			secondaryButton.setText("");
			primaryButton.setText("");
			if(payType==0) {
				messageText.setText("");
			}
			else
				messageText.setText("");
			FinalHttp http = new FinalHttp();
			String url = AppConfig.baseUrl+"orderItem/userOrderItem.do?userId="+prefs.getString("userid", "")+"&orderId="+order.getUserOrderId();
			// The order items for this status are fetched again and passed to ClothesInfoCallback.
			http.get(url, new ClothesInfoCallback(this));
			refreshOrder();
			secondaryButton.setOnClickListener(new ServiceClickListener(this));
			primaryButton.setOnClickListener(new ReceiveClickListener2(this));
			break;
		case 6:
			if(payType==0) {
				messageText.setText("已签收(现金支付)");
			}
			else
				messageText.setText("已签收(支付宝支付)");
			actionLayout.setVisibility(View.VISIBLE);
			statusText.setText("");
			bottomLayout.setVisibility(View.VISIBLE);
			messageText.setText("");
			secondaryButton.setText("");
			actionLayout.setVisibility(View.VISIBLE);
			primaryButton.setText("");
			secondaryButton.setOnClickListener(new ReceiptClickListener(this));
			primaryButton.setOnClickListener(new EvaluateClickListener2(this));
			refreshOrder();
			break;
		case 7:
			statusText.setText("");
			messageText.setText("");
			callShopButton.setText("拨打商家电话");
			callShopButton.setVisibility(View.VISIBLE);
			refreshOrder();
			break;
		default:
		
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Sends the refresh broadcast first, then hides the payment buttons, shows the order panels
	 * and wires the primary and secondary buttons to UrgeWashClickListener and CallClickListener.
	 */
	void showServiceState() {
		sendRefreshBroadcast();
		statusText.setText("");
		payLayout.setVisibility(View.GONE);
		actionLayout.setVisibility(View.VISIBLE);
		bottomLayout.setVisibility(View.VISIBLE);
		secondaryButton.setText("拨打商家电话");
		primaryButton.setText("");
		primaryButton.setOnClickListener(new UrgeWashClickListener(this));
		primaryButton.setBackgroundResource(R.drawable.confirm_deliver_selector);
		secondaryButton.setOnClickListener(new CallClickListener(this));
		refreshOrder();
	}
	/**
	 * The signature is URL-encoded as UTF-8; if that charset were unsupported, the stack trace is
	 * printed and the raw signature is used instead. The final string is the parameters, then
	 * &sign="...", then the sign type. PayRunnable receives it on a new thread.
	 */
	public void startPay() {
		String orderParam = buildPayParams();
		String sign = signContent(orderParam);
		try {
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		final String payInfo = orderParam + "&sign=\"" + sign + "\"&"
				+ getSignType();
		Runnable payRunnable = new PayRunnable(this, payInfo);
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	/**
	 * Sends an implicit broadcast with the action "action.refreshOrder", which reaches any
	 * receiver registered for that action.
	 */
	public void sendRefreshBroadcast() {
		Intent intent = new Intent();
		intent.setAction("action.refreshOrder");
		sendBroadcast(intent);
	}
	/**
	 * Each value is wrapped in double quotes and joined as key=value pairs separated by &. The
	 * body packs seven comma-separated fields. For example, user u1, order 42, payMode -1,
	 * totalPrice 30.0, couponState 0, discount 0.0 and shop 7 give "u1,42,-1,30.0,0,0.0,7".
	 */
	public String buildPayParams() {
		String orderInfoSse = prefs.getString("userid", "") + ","+order.getUserOrderId()+","+payMode+","+totalPrice+","+couponState+","+discount+","+order.getShopId();
		StringBuilder orderInfoBuilder = new StringBuilder();
		orderInfoBuilder.append("partner=").append("\"YOUR_PARTNER_ID\"");
		orderInfoBuilder.append("").append("");
		orderInfoBuilder.append("&out_trade_no=").append(
				"\"" + generateOutTradeNo() + "\"");
		orderInfoBuilder.append("").append("");
		orderInfoBuilder.append("&body=").append(
				"\"" + orderInfoSse + "\""); // userid,orderId,payMode,total_fee,couponState,discount,shopId
		// Uses Java's double-to-string form, so an amount of 30 is written as 30.0.
		orderInfoBuilder.append("&total_fee=").append("\"" + totalPrice + "\"");
		orderInfoBuilder.append("&notify_url=").append(
				"\"" + AppConfig.baseUrl+"user/payAndCoupon.do" + "\"");
		orderInfoBuilder.append("&service=\"mobile.securitypay.pay\"");
		orderInfoBuilder.append("&payment_type=\"1\"");
		orderInfoBuilder.append("&_input_charset=\"utf-8\"");
		orderInfoBuilder.append("&it_b_pay=\"30m\"");
		orderInfoBuilder.append("&return_url=\"m.alipay.com\"");
		return orderInfoBuilder + "";
	}
	
	 /**
     * get the out_trade_no for an order: formatted date plus a random number, cut to 15 characters.
     * 
     */
    public  String generateOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("", Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);
		Random r = new Random();
		// nextInt can return a negative number, so the key may contain a minus sign.
		key = key + r.nextInt();
		// substring(0, 15) needs at least 15 characters of combined text; a shorter key throws
		// StringIndexOutOfBoundsException.
		key = key.substring(0, 15);
		return key;
	}

	
	 /**
     * get the sign type we use. 获取签名方式
     * 
     */
    public  String getSignType() {
        return "sign_type=\"RSA\"";
    }
}
