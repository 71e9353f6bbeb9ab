/*
 * Shows a single laundry order and the actions its state allows. onCreate binds the views, takes
 * the order id from a pushed Order or from the "orderId" extra, then starts two requests: one for
 * the order's items and one for the user's coupons. Fields such as state, price, totalFee,
 * couponList, priceItems, deadline and now hold order data; showStatus reads them to choose texts,
 * visible layouts and listeners for each state code. Payment builds a quoted key="value" string,
 * signs it, URL-encodes the signature and runs AlipayPayRunnable on a new thread. onPaySuccess
 * then broadcasts "action.refreshOrder" and switches the screen to its paid look.
 */
package cn.rentafen.kuaixiyi.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.entity.CashCoupon;
import cn.rentafen.kuaixiyi.bean.Order;
import cn.rentafen.kuaixiyi.bean.PriceItem;
import cn.rentafen.kuaixiyi.config.AppConfig;
import cn.rentafen.kuaixiyi.crypto.CryptoUtil;
import cn.rentafen.kuaixiyi.util.AppManager;
import cn.rentafen.kuaixiyi.util.AppVersionUtil;
import cn.rentafen.kuaixiyi.util.DialogUtil;
import cn.rentafen.kuaixiyi.myview.AppTitle;
import cn.rentafen.kuaixiyi.myview.OrderBottomView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import net.tsz.afinal.FinalHttp;

public class CopyOfAlreadyOrderActivity extends Activity implements
		View.OnClickListener {
	private ImageView callIcon;// 打电话的图标
	private TextView nameView;// 用户名_文本对象
	private TextView labelView;// 标签_文本对象
	private TextView mobileView;// 手机号_文本对象
	TextView statusText;// 订单状态_文本对象
	private TextView addressView;// 地址_文本对象
	private TextView defaultAddressView;// 默认位置_文本对象
	private TextView contactView;// 联系 方式_文本对象
	private TextView orderNumberView;// 订单号_文本对象
	private Order order;// 订单实体对象
	String extraInfo;// 投诉内容
	private AppTitle title;// 标题栏对象
	Handler handler = new OrderHandler(this);// handle对象
	private LinearLayout statusLayout;// 下单，收衣...
	private LinearLayout extraLayout;// 投诉
	private TextView extraText;// 为投诉文字
	private LinearLayout priceListLayout;// 洗衣啦，原子价格
	private LinearLayout couponsLayout;// 优惠券
	private LinearLayout ratingLayout;// 评分布局对象
	private RatingBar qualityRatingBar;// 质量评分对象
	private RatingBar speedRatingBar;// 速度评分对象
	private RatingBar attitudeRatingBar;// 服务对象
	/** 备注布局 */
	private RelativeLayout commentLayout;
	/** 备注文字对象 */
	private TextView commentView;
	/** 地址布局 */
	private RelativeLayout addressLayout;
	/** 总币钱文字对象 */
	private TextView totalView;
	/***********************************************************************/
	/** 联系人 */
	String contactName;
	/** 手机号 */
	String phone;
	/** 地址 */
	String address;
	/**
	 * -1 means no state yet; showStatus has no case for it.
	 */
	int state = -1;// 订单状态
	String mobile = "";
	String name = "";
	String defaultAddress = "";
	int payType;// 支付方式
	double totalFee;// 总钱数
	/**
	 * 0 means no coupon is chosen, which makes state 3 reset totalFee to price.
	 */
	int couponId = 0;// 优惠券id
	SharedPreferences prefs;
	double price;// 钱数
	/**
	 * Created empty in onCreate; in state 3, showStatus adds one checkbox row per entry.
	 */
	List<CashCoupon> couponList;// 优惠券list，获取到的所有优惠券存在这个list里
	/**
	 * Holds PriceItem objects; showPriceItems casts each entry to PriceItem.
	 */
	List priceItems;// 价格组合集合
	/**
	 * Sent inside the payment body field by buildPayParams, as is couponId.
	 */
	int couponIndex = -1;// 没有选中任何优惠券
	boolean checked = false;// 复选框 没有被选中
	private Button notifyButton;// 通知按钮
	private TextView payView;// 立即支付的text对象
	private boolean isPush;
	/**
	 * Compared with now in state 4 to decide whether reminding the store is allowed yet.
	 */
	long deadline;// 可提醒商家送衣的时间
	long now;
	OrderBottomView bottomView;
	// 订单下单时间
	String orderTime;
	// 订单 id
	String orderId;
	// 服务质量评分
	int qualityRating;
	// 服务速度评分
	int speedRating;
	// 服务 态度评分
	int attitudeRating;
	// 备注
	String comment;
	/** 提醒按钮 */
	Button remindButton;

	// Calendar 转为 java.sql.Date
	public static java.sql.Date toSqlDate(Calendar cal) {
		// Uses the Calendar's instant in milliseconds as is.
		return new java.sql.Date(cal.getTimeInMillis());
	}

	// 日期加上指定天数
	public static java.util.Date addDays(java.util.Date d, int day) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(d);
		// Adds by setting the day-of-month field; a default Calendar is lenient, so overflow rolls
		// into the next month. For example, day 30 of a 31-day month plus 3 gives day 2 of the
		// following month, and a negative day goes back.
		cal.set(Calendar.DATE, cal.get(Calendar.DATE) + day);
		return cal.getTime();
	}

	// 截取 时间
	public static Calendar parseCalendar(String str) {
		// Takes characters 0-9 as the date and 11-18 as the time, skipping the separator at index
		// 10, then parses "yyyy-MM-dd HH:mm:ss" in the default time zone. Input shorter than 19
		// characters makes substring throw. A parse failure is only printed, leaving date null for
		// setTime, which then throws NullPointerException.
		String dateString = str.substring(0, 10);
		String timeString = str.substring(11, 19);
		String resString = dateString + " " + timeString;
		Calendar calendar = new GregorianCalendar();
		java.util.Date date = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			date = sdf.parse(resString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		calendar.setTime(date);
		return calendar;
	}

	// 对订单参数签名
	public String encrypt(String param) {
		// pay() URL-encodes this signature before appending it as sign.
		return CryptoUtil.sign(param, "");
	}

	// 设置投诉内容
	public void updateExtraInfo() {
		// extraInfo must be non-null here; an empty value or the text "null" hides the complaint
		// row.
		if (extraInfo.equals("") || extraInfo.equals("null")) {
			extraLayout.setVisibility(View.GONE);
		} else {
			extraLayout.setVisibility(View.VISIBLE);
			extraText.setText(extraInfo);
		}
	}

	// 显示订单状态
	public void showStatus(int flag) {
		// Codes 1 to 7 and 9 have cases; any other value, such as 8 or the initial -1, leaves the
		// screen unchanged. Each handled case calls showOrderInfo to fill the contact and address
		// texts.
		switch (flag) {
		// 待接单
		case 1:
			title.setTitleText("");
			priceListLayout.setVisibility(View.GONE);
			bottomView.setVisibility(View.GONE);
			showOrderInfo();
			statusText.setText("下单成功 等待商家回应...");
			break;
		// 待收衣
		case 2:
			title.setTitleText("");
			bottomView.setVisibility(View.GONE);
			statusText.setText("已接单，等待取衣");
			priceListLayout.setVisibility(View.GONE);
			showOrderInfo();
			break;
		// 待支付
		case 3:
			title.setTitleText("");
			notifyButton.setText("");
			notifyButton.setVisibility(View.VISIBLE);
			couponsLayout.setVisibility(View.VISIBLE);
			priceListLayout.setVisibility(View.VISIBLE);
			payView.setText("");
			// 显示立即支付
			payView.setVisibility(View.VISIBLE);
			// 设置红色按钮背景
			notifyButton.setBackgroundResource(R.drawable.red_button_background);
			statusText.setText("");
			showOrderInfo();
			updateExtraInfo();

			// When a coupon is already chosen, totalFee keeps the value set earlier.
			if (couponId == 0) {
				// 没有选中任何优惠券，总钱数据=price
				totalFee = price;
			}
			// 订单状态待支付时，遍历couponList，number=couponList.size()
			couponsLayout.removeAllViews();
			// Existing rows are removed first, so calling showStatus(3) again rebuilds one row per
			// coupon instead of adding duplicates.
			for (int i = 0; i < couponList.size(); i++) {
				// 加载一条优惠券布局
				RelativeLayout couponLayout = (RelativeLayout) LayoutInflater
						.from(this).inflate(R.layout.collect_store_item_two,
								null);
				// 优惠券文字
				TextView storeNameText = (TextView) couponLayout
						.findViewById(R.id.store_name);
				// 复选框
				CheckBox checkBox = (CheckBox) couponLayout
						.findViewById(R.id.checkbox);
				checkBox.setChecked(false);
				// Each checkbox id becomes its index in couponList; for example, the third
				// coupon's box gets id 2.
				checkBox.setId(i);
				// 设置优惠券价格
				storeNameText.setText(""
						+ couponList.get(i).getCashCoupon()
						+ "元洗衣劵可用");
				// 把storeNameText和checkBox放到couponLayout中
				couponsLayout.addView(couponLayout);
				// 给checkBox添加点击监听
				checkBox.setOnCheckedChangeListener(new CouponCheckedListener(
						this, checkBox));
			}
			payView.setOnClickListener(new CashPayClickListener(this));
			// Because notifyButton is the same view as remindButton, state 4 later replaces this
			// listener and background.
			notifyButton.setOnClickListener(new ActivityClickListener(this));
			break;
		// 待送衣
		case 4:
			updateExtraInfo();
			showOrderInfo();
			title.setTitleText("");
			priceListLayout.setVisibility(View.VISIBLE);
			if (payType == 0) {
				// 支付方式
				statusText.setText("");
			} else {
				statusText.setText("");
			}
			bottomView.setNotifyState(false, "下单48小时后可提醒", "提醒商家送衣");
			// Reminding is allowed once deadline - now <= 0; for example, deadline 500 and now 700
			// give -200, so the button turns red with RemindClickListener. A positive gap keeps it
			// gray with RemindTooEarlyListener.
			if (deadline - now <= 0) {
				remindButton.setBackgroundResource(R.drawable.red_button_background);
				remindButton.setOnClickListener(new RemindClickListener(this));
			} else {
				remindButton
						.setBackgroundResource(R.drawable.gray_button_background);
				remindButton.setOnClickListener(new RemindTooEarlyListener(
						this));
			}
			break;
		// 待签收
		case 5:
			updateExtraInfo();
			showOrderInfo();
			bottomView.setLayoutGone(true);
			if (payType == 0) {
				statusText.setText("");
			} else {
				statusText.setText("");
			}
			// The OK button comes from bottomView after setLayoutGone(true); it is made visible
			// and handled by ReceiveClickListener.
			Button okBtn = bottomView.getOKBtn();
			title.setTitleText("");
			okBtn.setText("");
			okBtn.setVisibility(View.VISIBLE);
			okBtn.setOnClickListener(new ReceiveClickListener(this));
			break;
		// 待评价
		case 6:
			updateExtraInfo();
			bottomView.setLayoutGone(true);
			Button okBtn2 = bottomView.getOKBtn();
			okBtn2.setVisibility(View.VISIBLE);
			if (payType == 0) {
				statusText.setText("已签收(现金支付)");
			} else {
				statusText.setText("已签收(支付宝支付)");
			}
			priceListLayout.setVisibility(View.VISIBLE);
			title.setTitleText("");
			// This later setText replaces the signed-for payment text chosen just above.
			statusText.setText("");
			okBtn2.setText("");
			priceListLayout.setVisibility(View.VISIBLE);
			okBtn2.setOnClickListener(new EvaluateClickListener(this));
			showOrderInfo();
			break;
		case 7:
			title.setTitleText("");
			statusText.setText("");
			bottomView.setVisibility(View.GONE);
			showOrderInfo();
			break;
		// 已评价
		case 9:
			updateExtraInfo();
			showOrderInfo();
			bottomView.setVisibility(View.GONE);
			if (payType == 0) {
				statusText.setText("已评价(现金支付)");
			} else {
				statusText.setText("已评价(支付宝支付)");
			}
			ratingLayout.setVisibility(View.VISIBLE);
			title.setTitleText("");
			priceListLayout.setVisibility(View.VISIBLE);
			Log.i("devlog", comment + "");
			// A null or empty comment hides the comment row.
			if (comment == null || comment.equals("")) {
				commentLayout.setVisibility(View.GONE);
			} else {
				commentLayout.setVisibility(View.VISIBLE);
				commentView.setText(comment);
			}
			// The int ratings are widened to float, and setIsIndicator(true) below makes the three
			// bars display-only.
			qualityRatingBar.setRating(qualityRating);
			speedRatingBar.setRating(speedRating);
			attitudeRatingBar.setRating(attitudeRating);
			qualityRatingBar.setIsIndicator(true);
			speedRatingBar.setIsIndicator(true);
			attitudeRatingBar.setIsIndicator(true);
			break;
		}
	}

	// 加载该订单下洗衣啦---------所有的原子衣物
	void loadOrderItems() {
		// The loading dialog is shown before the request; prefs must already be set, as onCreate
		// does before calling this.
		DialogUtil.showLoading(this, "");
		FinalHttp fh = new FinalHttp();
		String url = AppConfig.BASE_URL + "orderItem/userOrderItem.do?" + "userId="
				+ prefs.getString("userid", "") + "&orderId=" + orderId;
		Log.i("devlog", "=" + url);
		fh.get(url, new OrderDetailCallBack(this));
	}

	// 获取优惠券信息列表
	void loadCoupons() {
		FinalHttp fh = new FinalHttp();
		// flag and state are fixed at 1, and the user id comes from prefs.
		String url = AppConfig.BASE_URL + "user/getUserCoupon.do?" + "userId="
				+ prefs.getString("userid", "")
				+ "&flag=" + 1 + "&state=" + 1;
		// Exceptions while starting the request are caught and ignored.
		try {
			fh.get(url, new OrderListCallBack(this));
		} catch (Exception e1) {

		}

	}

	public void check(View v) {
		// Runs AlipayCheckRunnable on a newly started thread, not on the calling thread.
		Runnable payRunnable = new AlipayCheckRunnable(this);

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	// 显示价格项目
	void showPriceItems() {
		// Appends one order_item_info row per PriceItem to priceListLayout; an empty list adds
		// nothing and shows no total.
		for (int i = 0; i < priceItems.size(); i++) {
			// 加载价格组合项目
			LinearLayout priceLayout = (LinearLayout) LayoutInflater.from(this)
					.inflate(R.layout.order_item_info, null);
			// This local price shadows the field; the total below uses this.price, the order
			// price.
			double price = ((PriceItem) priceItems.get(i)).getPrice();
			String name = ((PriceItem) priceItems.get(i)).getName();
			int num = ((PriceItem) priceItems.get(i)).getNum();
			// 价格项目名字
			TextView priceItemName = (TextView) priceLayout
					.findViewById(R.id.order_name_info);
			// 价格项目价格
			TextView priceItemPrice = (TextView) priceLayout
					.findViewById(R.id.order_price_info);
			// 价格项目数量
			TextView priceItemCount = (TextView) priceLayout
					.findViewById(R.id.order_number_info);
			// 设置价格项目名字
			priceItemName.setText(name);
			// 设置价格项目数量
			priceItemCount.setText(num + "");
			// 设置价格项目价格
			priceItemPrice.setText(price + "");
			// 添加该洗衣价格数据信息
			priceListLayout.addView(priceLayout);
			// Only the last row reveals its own order_total view, and totalView is repointed to
			// it, replacing the view found in onCreate.
			if (i == priceItems.size() - 1) {
				totalView = (TextView) priceLayout
						.findViewById(R.id.order_total);
				totalView.setVisibility(View.VISIBLE);
				// 显示订单总价
				AppVersionUtil.setPriceText(this, "" + this.price, "" + this.price, totalView,
						R.dimen.small_text);
			}
		}
	}

	// 显示订单信息
	void showOrderInfo() {
		statusLayout.setVisibility(View.VISIBLE);
		contactView.setText(contactName);
		addressView.setText(address);
		// 设置用户手机号
		mobileView.setText(mobile);
		// 设置用户名字
		nameView.setText(name);
		// 设置默认地址
		defaultAddressView.setText(defaultAddress);
		// The order-number view is given orderTime, not orderId.
		orderNumberView.setText(orderTime);
	}

	/** 发送刷新订单列表广播 */
	public void sendRefreshBroadcast() {
		// Sends an implicit broadcast with action "action.refreshOrder"; onPaySuccess sends it
		// before changing the screen.
		Intent intent = new Intent();
		// 设置action
		intent.setAction("action.refreshOrder");
		sendBroadcast(intent);
	}

	/**
	 * The steps run in order: build params, sign them, URL-encode the signature, then append sign
	 * and sign_type, giving orderInfo&sign="<encoded>"&sign_type="RSA". The payment itself runs on
	 * a new thread.
	 */
	public void pay() {
		// 构造支付订单参数列表
		String orderInfo = buildPayParams();
		// 对支付订单进行签名
		String signedOrderInfo = encrypt(orderInfo);
		// 对签名进行URL编码
		try {
			signedOrderInfo = URLEncoder.encode(signedOrderInfo, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this catch is not reached in practice.
			e.printStackTrace();
		}
		String payInfo = orderInfo + "&" + "sign=\"" + signedOrderInfo + "\"&"
				+ getSignType();
		Runnable payRunnable = new AlipayPayRunnable(this, payInfo);
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	public String buildPayParams() {
		// Builds key="value" pairs joined by &, the first without a leading &. The body field
		// carries userid, orderId, couponIndex, totalFee, couponId, price and phone joined by
		// commas; for example, couponIndex -1, couponId 0 and price 25.0 give
		// ...,-1,25.0,0,25.0,... in the middle.
		String result = "";
		/***************************************************************************************************************************************/
		// 订单中扩展信息
		String extra = prefs.getString("userid", "") + "," + orderId + ","
				+ couponIndex + "," + totalFee + "," + couponId + "," + price + ","
				+ phone;
		/***************************************************************************************************************************************/
		// 合作者身份ID
		String partner = "partner=" + "\"" + "YOUR_PARTNER_ID" + "\"";
		result += partner;
		// 商户网站唯一订单号
		String orderNo = "&out_trade_no=" + "\""
				+ generateOutTradeNo().toString() + "\"";
		result += orderNo;
		String productName = "";
		result += productName;
		// 商品详情
		String productDetail = "&body=" + "\"" + extra + "\"";
		result += productDetail;
		// 商品金额
		String producePrice = "&total_fee=" + "\"" + totalFee + "\"";
		// Java's double text form is used, so a total of 25 is sent as "25.0".
		result += producePrice;
		// 服务器异步通知页面路径
		String notifyUrl = "&notify_url=" + "\"" + AppConfig.BASE_URL
				+ "user/payAndCoupon.do" + "\"";
		result += notifyUrl;
		// 服务接口名称， 固定值
		String service = "&service=\"mobile.securitypay.pay\"";
		result += service;
		// 支付类型， 固定值
		String paymentType = "&payment_type=\"1\"";
		result += paymentType;
		// 参数编码， 固定值
		String inputCharset = "&_input_charset=\"utf-8\"";
		result += inputCharset;
		// 设置未付款交易的超时时间 一旦超时，该笔交易就会自动被关闭；
		String itBPay = "&it_b_pay=\"30m\"";
		result += itBPay;
		// 支付完成后跳转的url，
		String returnUrl = "&return_url=" + "\"m.alipay.com\"";
		result += returnUrl;
		return result;
	}

	/**
	 * 生成商户订单号
	 */
	public String generateOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("", Locale.getDefault());
		java.util.Date date = new java.util.Date();
		String key = format.format(date);
		Random r = new Random();
		// The formatted current time plus a random int, which may be negative, is cut to its first
		// 15 characters; a combined string shorter than 15 characters makes substring throw
		// StringIndexOutOfBoundsException.
		key = key + r.nextInt();
		key = key.substring(0, 15);
		return key;
	}

	/**
	 * get the sign type we use.
	 */
	public String getSignType() {
		return "sign_type=\"RSA\"";
	}

	/**
	 * Broadcasts first, then hides the bottom bar and coupon rows, shows the price list, greys the
	 * shared remind button and rewrites the address block.
	 */
	void onPaySuccess() {
		sendRefreshBroadcast();
		// 设置提醒按钮
		bottomView.setVisibility(View.GONE);
		title.setTitleText("");
		// 优惠券布局不可见
		couponsLayout.setVisibility(View.GONE);
		// 价格布局可见
		priceListLayout.setVisibility(View.VISIBLE);
		remindButton.setText("");
		remindButton.setBackgroundResource(R.drawable.gray_button_background);
		// 显示地址
		showAddress();
	}

	/**
	 * Unlike showOrderInfo, this takes the default address from the "default_address" preference,
	 * not the defaultAddress field, and leaves orderTime untouched.
	 */
	void showAddress() {
		// 设置地址名称
		addressView.setText(address);
		// 设置联系人名字
		contactView.setText(contactName);
		// 设置联系人号码
		mobileView.setText(mobile);
		// 设置用户名
		nameView.setText(name);
		// 设置默认地址
		defaultAddressView.setText(prefs.getString("default_address", ""));
	}

	@Override
	public void onClick(View v) {
		// Only the call icon is handled; ACTION_CALL dials directly and needs the CALL_PHONE
		// permission.
		switch (v.getId()) {
		case R.id.order_call_icon:
			// 拨号：调用系统的拨号服务实现电话拨打功能
			startActivity(new Intent("android.intent.action.CALL", Uri
					.parse("" + phone)));
			break;
		}
	}

	// 类事件加载
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_already);
		prefs = getSharedPreferences("config", Context.MODE_PRIVATE);
		// 将当前界面添加到栈结构，方便管理
		AppManager.getInstance().addActivity(this);
		// The launching intent must carry extras, since getExtras() returns null otherwise; a
		// missing "isPush" reads as false.
		Bundle bundle = getIntent().getExtras();
		isPush = bundle.getBoolean("isPush");
		couponList = new ArrayList();
		nameView = (TextView) findViewById(R.id.base_contact_name);
		title = (AppTitle) findViewById(R.id.order_detail_apptitle);
		// 收衣按钮界面
		bottomView = (OrderBottomView) findViewById(R.id.order_detail_bottom);
		notifyButton = bottomView.getNotifyBtn();
		payView = bottomView.getPayView();
		// remindButton and notifyButton refer to the same view.
		remindButton = bottomView.getNotifyBtn();
		// 下单，收衣....
		statusLayout = (LinearLayout) findViewById(R.id.order_detail_linear_status);
		// 投诉布局
		extraLayout = (LinearLayout) findViewById(R.id.order_detail_linear_extrainfo);
		// 投诉文字
		extraText = (TextView) findViewById(R.id.order_detail_text_extrainfo);
		// 加载打电话图标
		callIcon = (ImageView) findViewById(R.id.order_call_icon);
		// 加载标签布局
		labelView = (TextView) findViewById(R.id.base_contact_label);
		// 加载订状态
		statusText = (TextView) findViewById(R.id.order_detail_state);
		// 加载默认地址文字
		defaultAddressView = (TextView) findViewById(R.id.base_contact_address_default);
		// 加载地址布局
		addressLayout = (RelativeLayout) findViewById(R.id.order_detail_address);
		// 加载优惠券布局
		couponsLayout = (LinearLayout) findViewById(R.id.base_pricelist_coupons);
		orderNumberView = (TextView) findViewById(R.id.order_detail_order_number);
		priceListLayout = (LinearLayout) findViewById(R.id.base_price_list);
		nameView = (TextView) findViewById(R.id.base_contact_name);
		mobileView = (TextView) findViewById(R.id.base_contact_mobile);
		addressView = (TextView) findViewById(R.id.base_contact_address);
		contactView = (TextView) findViewById(R.id.base_contact_name_toll);
		// 总钱数
		totalView = (TextView) findViewById(R.id.order_total_price);
		// 备注文字(已经评价状态下可见)
		commentView = (TextView) findViewById(R.id.order_detail_comment);
		// 备注布局（已经评价状态下可见）
		commentLayout = (RelativeLayout) findViewById(R.id.order_detail_reason);
		// 评分布局
		ratingLayout = (LinearLayout) findViewById(R.id.order_detail_rate);
		qualityRatingBar = (RatingBar) findViewById(R.id.order_detail_quality_bar);
		speedRatingBar = (RatingBar) findViewById(R.id.order_detail_speed_bar);
		attitudeRatingBar = (RatingBar) findViewById(R.id.order_detail_attitude_bar);
		title.setBackListener(this);
		callIcon.setOnClickListener(this);
		// 判断是否从推送进入
		if (isPush) {
			// 获取order
			order = (Order) bundle.getSerializable("order");
			// 获取订单id
			orderId = order.getUserOrderId();
		} else {
			// 获取订单id
			orderId = getIntent().getStringExtra("orderId");
		}
		// Both loads need orderId, so they run after the branch above, which for a push launch
		// requires a Serializable "order" extra.
		loadOrderItems();
		loadCoupons();
	}

}
