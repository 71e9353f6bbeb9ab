/*
 * Shop detail screen that shows a shop's name, picture, address and rating, and lets the user
 * order, call, open service categories and add or remove the shop as a favourite. onCreate takes
 * the shop data from one of two extras layouts, parses the opening and closing times and builds
 * the views. For a logged-in user it then asks the server whether the shop is already a favourite.
 * The shop identifier is kept in the static MyApplication.shopId, which the favourite requests and
 * the call action read. A Volley request queue loads the shop image and is stopped in onDestroy.
 */
package cn.rentafen.kuaixiyi.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.rentafen.kuaixiyi.MyApplication;
import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.bean.AccountInfo;
import cn.rentafen.kuaixiyi.config.AppConfig;
import cn.rentafen.kuaixiyi.myview.AppTitle;
import cn.rentafen.kuaixiyi.myview.MyCircleImageView;
import cn.rentafen.kuaixiyi.util.AppManager;
import cn.rentafen.kuaixiyi.util.AppVersionUtil;
import cn.rentafen.kuaixiyi.util.BitmapCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import net.tsz.afinal.FinalHttp;

public class BusinessDetailsActivity extends Activity implements View.OnClickListener{
	TextView titleLabel;
	private LinearLayout thirdTypeLayout;
	private LinearLayout firstTypeLayout;
	private LinearLayout secondTypeLayout;
	private ImageView callButton;
	Button orderButton;
	private TextView shopNameView;
	private TextView shopAddressView;
	private TextView ratingView;
	private MyCircleImageView shopImage;
	private RatingBar ratingBar;

	/**
	 * Category codes sent as the "shop_type" extra: 1 from the discount layout, 2 from single wash
	 * and 3 from total wash.
	 */
	private int typeFirst=1,typeSecond=2,typeThird=3;

	private AppTitle titleBar;
	TextView collectButton;
	private SharedPreferences prefs;
	private String collectFlag;
	private TextView leftDaysView;
	private TextView daysLabel;
	String shopName;
	String shopPicUrl;
	String shopAddress;
	String discount;
	String minus;
	String count;
	float starLevel;
	int openState;
	String dist;
	
	boolean isOpen = true;
	String openTime;
	String closeTime;
	int startHour;
	int startMinute;
	int endHour;
	private RequestQueue requestQueue;
	int endMinute;
	int distance;
	int minStart=0,minEnd=00;
	/**
	 * Splits a time on colons, e.g. "08:30" gives ["08", "30"].
	 */
	final String[] splitTime(String t) {
		return t.split(":");

	}
	private AccountInfo account;
	private ImageLoader imageLoader;

	private void addCollect(){
		// The query takes the shop from MyApplication.shopId and the user from the stored
		// "userid".
		String url=AppConfig.baseUrl+"userSC/addSc.do?shopId="+MyApplication.shopId+"&userId="+prefs.getString("userid", "");
		FinalHttp fh=new FinalHttp();
		fh.get(url, new AddCollectCallback(this));
	}
	private void removeCollect(){
		String url=AppConfig.baseUrl+"userSC/deleteScByUser.do?userId="+prefs.getString("userid", "")+"&shopId="+MyApplication.shopId;
		FinalHttp fh=new FinalHttp();
		fh.get(url,new RemoveCollectCallback(this));
	}
		public void loadShopTime() {
			String url=AppConfig.baseUrl+"merchants/getShopTime.do";
			FinalHttp fh=new FinalHttp();
			fh.get(url, new LoadShopTimeCallback(this));
	}
	public void checkCollected(){
		
		FinalHttp fh=new FinalHttp();
		fh.get(AppConfig.baseUrl+"/userSC/ifSC.do?userId="+prefs.getString("userid", "")+"&shopId="+MyApplication.shopId,new CheckCollectedCallback(this));
	}
	@Override
	public void onClick(View v) {
	Intent i;
		switch (v.getId()) {
		case R.id.btn_order:
			/*先判断当前系统时间在不在营业时间之内*/	
			
			if (!isOpen) {

				Toast.makeText(this, "打烊了", Toast.LENGTH_SHORT).show();
				break;
			}
			// dist and distance are compared as whole numbers. With distance 5, a dist of "3"
			// opens the order screen, while a dist of "8" shows the out-of-range toast and stops.
			if (Integer.valueOf(dist)>distance) {
				Toast.makeText(this, "已超出商家送衣的范围", Toast.LENGTH_SHORT).show();
				break;
			}
			 i=new Intent(this,CopyOfOrderInfoActivity1.class);
			 i.putExtra("shop_address", shopAddressView.getText().toString());
			 i.putExtra("shop_name", shopNameView.getText().toString());
			 startActivity(i);
			break;
		case R.id.iv_call:
			// Dials the value held in MyApplication.shopId, which onCreate takes from the "tel"
			// extra or from AccountInfo.getShopId.
			Intent it = new Intent("android.intent.action.CALL", Uri.parse("tel:"+MyApplication.shopId));  
		    startActivity(it);  
			break;
		case R.id.btn_collect:
			
			// Favourites need a login; without a stored user id the user is sent to LoginActivity
			// instead.
			if (prefs.getString("userid", "").equals("")) {
				Toast.makeText(this, "请登录后收藏", Toast.LENGTH_SHORT).show();
				startActivity(new Intent(this,LoginActivity.class));
				break;
			}
			// The button's label decides which request is sent: the "取消收藏" label removes the
			// favourite and the "点击收藏" label adds it.
			if (collectButton.getText().toString().equals("取消收藏")) {
				removeCollect();
			}
			if (collectButton.getText().toString().equals("点击收藏")&&(!prefs.getString("userid", "").equals(""))) {
				addCollect();
			}
			break;
		case R.id.ll_single_wash:
			i=new Intent(this,ShowShopDetailActivity.class);
			i.putExtra("shop_type",typeSecond);
			startActivity(i);
			break;
		case R.id.ll_discount:
			i=new Intent(this,ShowShopDetailActivity.class);
			i.putExtra("shop_type",typeFirst);
			startActivity(i);
			break;
		case R.id.ll_total_wash:
			i=new Intent(this,ShowShopDetailActivity.class);
			i.putExtra("shop_type",typeThird);
			startActivity(i);
			break;
		case R.id.left_plate:
			i=new Intent(this,ShopPicShowList.class);
			startActivity(i);
			 break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_details);
		AppManager.getInstance().addActivity(this);
		prefs=getSharedPreferences("config",Context.MODE_PRIVATE);
		Intent i=getIntent();
		Bundle b=i.getExtras();
		collectFlag=getIntent().getStringExtra("collect");
		// The "collect" extra chooses the layout. If it equals "collect", or if it does not and
		// "isMap" is false, the fields come from separate bundle keys. If isMap is true, they come
		// from a serialized AccountInfo, a path that sets no discount, minus or count.
		if (collectFlag.equals("collect")) {
			shopName=b.getString("name");
			shopPicUrl=b.getString("url");
			shopAddress=b.getString("addr");
			discount=b.getString("discount");
			minus=b.getString("minus");
			count=b.getString("count");
			starLevel=b.getFloat("level");
			dist=b.getString("dist");
			openTime=b.getString("open");
			closeTime=b.getString("close");
			distance=b.getInt("distance");
			MyApplication.shopId=b.getString("tel");

		}
		else{
			
			
			if(b.getBoolean("isMap")){
			account=(AccountInfo) b.getSerializable("account");
			
			
			shopName=account.getShopName();
			shopPicUrl=account.getShopPic();
			shopAddress=account.getAddress();
			starLevel=account.getStarLevel();
			// dist is kept as text in every path, because later code parses it with
			// Integer.valueOf.
			dist=account.getDist()+"";
			openTime=account.getOpentime();
			closeTime=account.getClosetime();
			distance = account.getDistance();
			MyApplication.shopId=account.getShopId();

			}
			else {
				
				shopName=b.getString("name");
				shopPicUrl=b.getString("url");
				shopAddress=b.getString("addr");
				discount=b.getString("discount");
				minus=b.getString("minus");
				count=b.getString("count");
				starLevel=b.getFloat("level");
				dist=b.getString("dist");
				openTime=b.getString("open");
				closeTime=b.getString("close");
				distance=b.getInt("distance");
				MyApplication.shopId=b.getString("tel");

			}
		}
		
		
		
		
		Log.i("devtag", "open="+openTime);
		// A null or empty time leaves the hour and minute fields at 0. For example, an opening
		// time of "09:15" gives startHour 9 and startMinute 15.
		if (openTime!=null&&!openTime.equals("")) {

		String[] openS = splitTime(openTime);
		if (openS.length > 0) {
			startHour = Integer.valueOf(openS[0]);
			startMinute = Integer.valueOf(openS[1]);
			Log.i("devtag", "mStarth=" + startHour);
			Log.i("devtag", "mStartm=" + startMinute);
		}
		}
		Log.i("devtag", "close="+closeTime);
		if (closeTime!=null&&!closeTime.equals("")) {

		// The closing time is parsed the same way, e.g. "21:00" gives endHour 21 and endMinute 0.
		String[] closeS = splitTime(closeTime);
		if (closeS.length > 0) {
			endHour = Integer.valueOf(closeS[0]);
			endMinute = Integer.valueOf(closeS[1]);
			Log.i("devtag", "mEndh=" + endHour);
			Log.i("devtag", "mEndm=" + endMinute);
		}
	}

		requestQueue = Volley.newRequestQueue(this);
		BitmapCache ic = new BitmapCache();
		imageLoader = new ImageLoader(requestQueue, ic);
		
		 callButton=(ImageView) findViewById(R.id.iv_call);
		 orderButton=(Button) findViewById(R.id.btn_order);
		 shopNameView=(TextView) findViewById(R.id.business_name);
		 shopAddressView=(TextView) findViewById(R.id.business_addr);
		 ratingView=(TextView) findViewById(R.id.business_rating);
		ratingBar=(RatingBar) findViewById(R.id.rating_bar);
		shopImage=(MyCircleImageView) findViewById(R.id.left_plate);
		titleBar=(AppTitle) findViewById(R.id.title_bar);
		titleLabel=(TextView) findViewById(R.id.title_label);
	    thirdTypeLayout=(LinearLayout) findViewById(R.id.ll_total_wash);
	    firstTypeLayout=(LinearLayout) findViewById(R.id.ll_discount);
	    secondTypeLayout=(LinearLayout) findViewById(R.id.ll_single_wash);
	    daysLabel=(TextView) findViewById(R.id.tv_category_label);
	    leftDaysView=(TextView) findViewById(R.id.tv_pack_left_days);
	    AppVersionUtil.showLeftDays(this, "还剩10天", "10", leftDaysView, R.color.orange_title);
	    titleBar.setTitleText("商家详情");
	    titleBar.setBackListener(this);
		 // The favourite button is the title bar's text view. Its id is replaced with
		 // R.id.btn_collect so that onClick's switch routes its taps to the favourite case, and it
		 // starts with the add label.
		 collectButton =titleBar.getText();

		collectButton.setText("点击收藏");
		collectButton.setTextSize(16);
		collectButton.setId(R.id.btn_collect);
		  shopImage.setImageUrl(shopPicUrl, imageLoader);
		  shopNameView.setText(shopName);
		  shopAddressView.setText(shopAddress);
		// A shop out of range gets a gray order button but stays clickable; onClick repeats the
		// same check.
		if (Integer.valueOf(dist)>distance) {
			orderButton.setBackgroundResource(R.drawable.shape_rect_gray);
		}
		// A zero star level is shown as 5.0 with a full rating bar; any other value is shown as it
		// is.
		if (starLevel==0) {
			ratingView.setText("5.0");
		
			ratingBar.setRating(5);
		} else {
			ratingView.setText(starLevel+"");
			ratingBar.setRating(starLevel);
		}
		orderButton.setOnClickListener(this);
		thirdTypeLayout.setOnClickListener(this);
		secondTypeLayout.setOnClickListener(this);
		firstTypeLayout.setOnClickListener(this);
		callButton.setOnClickListener(this);
		collectButton.setOnClickListener(this);
		// Only a logged-in user gets the favourite-state check, which matches the login rule in
		// onClick.
		if(!prefs.getString("userid", "").equals("")){
			checkCollected();
		}
		shopImage.setOnClickListener(this);
		loadShopTime();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue created in onCreate, so its pending image requests end with the screen.
		requestQueue.stop();
	}

}
