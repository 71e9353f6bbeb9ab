/*
 * Personal-center screen: initViews gives ten CenterItem entries icons and labels, routes them
 * plus the info area, the upgrade entry and the logout button to one onClick, and starts loading
 * the avatar and nickname through UserInfoCallback behind a progress dialog. onClick opens the
 * matching screen, shares the app, opens the market page, checks for a newer version through
 * UpdateCheckCallback, or asks to confirm logout. The screen registers with AppManager on
 * creation, reloads user info on resume when the static refreshFlag is 1, and reload queues push
 * tag and refresh messages on the shared handler.
 */
package cn.rentafen.kuaixiyi.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.TagAliasCallback;
import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.bean.UpdateInfo;
import cn.rentafen.kuaixiyi.config.AppConfig;
import cn.rentafen.kuaixiyi.util.AppManager;
import cn.rentafen.kuaixiyi.util.AppVersionUtil;
import cn.rentafen.kuaixiyi.util.BitmapCache;
import cn.rentafen.kuaixiyi.util.DialogUtil;
import cn.rentafen.kuaixiyi.util.LogUtil;
import cn.rentafen.kuaixiyi.myview.AppTitle;
import cn.rentafen.kuaixiyi.myview.CenterItem;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;

import java.util.LinkedHashSet;
import java.util.Set;

import net.tsz.afinal.FinalHttp;

public class MyCenterActivity extends Activity implements View.OnClickListener {
	/**
	 * Static, so one value is shared by every instance and outlives any single activity; only the
	 * value 1 triggers a reload in onResume.
	 */
	public static int refreshFlag = -1;
	private AppTitle titleBar;

	NetworkImageView avatarView;
	ImageLoader imageLoader;
	private CenterItem collectItem; // 收藏
	CenterItem orderItem; // 订单
	private CenterItem addressItem; // 地址
	private CenterItem rechargeItem; // 充值
	private CenterItem couponItem; // 优惠
	private CenterItem shareItem; // 分享好友
	private CenterItem reviewItem; // 评论我们
	private CenterItem feedbackItem; // 意见反馈
	private CenterItem aboutItem; // 关于我们
	private CenterItem contactItem; // 联系客服
	private Button logoutButton; // 退出当前账号

	private RelativeLayout infoLayout;

	// 推送部分
	final TagAliasCallback pushListener = new CenterPushListener(this);
	final TagAliasCallback notifyListener = new CenterNotifyListener(this);
	final Handler handler = new CenterHandler(this);

	/**
	 * Queues the tag message first, then the refresh message.
	 */
	final void reload() {
		sendTagsMessage();
		sendRefreshMessage();
	}

	SharedPreferences prefs;
	private void initViews() {
		// context is set first because the upgrade branch of onClick passes it to the progress
		// dialog.
		context = this;
		prefs = getSharedPreferences("config", MODE_PRIVATE);
		titleBar = (AppTitle) findViewById(R.id.mycenter_title);
		titleBar.setTitleText("个人中心");
		titleBar.bindActivity(this);
		collectItem = ((CenterItem) findViewById(R.id.my_collect));
		orderItem = ((CenterItem) findViewById(R.id.my_order));
		addressItem = ((CenterItem) findViewById(R.id.my_address));
		rechargeItem = ((CenterItem) findViewById(R.id.my_recharge));
		couponItem = ((CenterItem) findViewById(R.id.my_coupon));
		shareItem = ((CenterItem) findViewById(R.id.my_share));
		reviewItem = ((CenterItem) findViewById(R.id.my_review));
		feedbackItem = ((CenterItem) findViewById(R.id.my_feedback));
		aboutItem = ((CenterItem) findViewById(R.id.my_about));
		contactItem = ((CenterItem) findViewById(R.id.my_service));
		infoLayout = (RelativeLayout) findViewById(R.id.my_info);
		logoutButton = (Button) findViewById(R.id.logout_button);
		avatarView = (NetworkImageView) findViewById(R.id.my_img);
		nickText = (TextView) findViewById(R.id.my_content);
		collectItem.setPic(R.drawable.yybutton);
		orderItem.setPic(R.drawable.xybutton);
		addressItem.setPic(R.drawable.gwbutton);
		rechargeItem.setPic(R.drawable.wodeyue);
		couponItem.setPic(R.drawable.yhqbutton);
		shareItem.setPic(R.drawable.myqbutton);
		reviewItem.setPic(R.drawable.pjwbutton);
		feedbackItem.setPic(R.drawable.yjfkbutton);
		aboutItem.setPic(R.drawable.gybutton);
		contactItem.setPic(R.drawable.lxkfbutton);
		collectItem.setText("我的收藏");
		orderItem.setText("我的订单");
		addressItem.setText("地址管理");
		rechargeItem.setText("充值中心");
		couponItem.setText("我的优惠券");
		shareItem.setText("分享好友");
		reviewItem.setText("评论我们");
		feedbackItem.setText("意见反馈");
		aboutItem.setText("关于我们");
		contactItem.setText("联系客服");
		// A Volley request queue with a BitmapCache backs imageLoader, which is kept in a field
		// for loading network images.
		RequestQueue queue = Volley.newRequestQueue(this);
		BitmapCache cache = new BitmapCache();
		imageLoader = new ImageLoader(queue, cache);
		// 设置监听器
		infoLayout.setOnClickListener(this);
		collectItem.setOnClickListener(this);
		orderItem.setOnClickListener(this);
		addressItem.setOnClickListener(this);
		rechargeItem.setOnClickListener(this);
		couponItem.setOnClickListener(this);
		shareItem.setOnClickListener(this);
		reviewItem.setOnClickListener(this);
		feedbackItem.setOnClickListener(this);
		aboutItem.setOnClickListener(this);
		contactItem.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		findViewById(R.id.my_upgrade).setOnClickListener(this);

		// The user-info request is sent right after the progress dialog appears; onResume calls
		// loadUserInfo again when refreshFlag is 1.
		DialogUtil.showProgress(MyCenterActivity.this, "正在获取信息");
		loadUserInfo();
	}

	private void loadUserInfo() {
		FinalHttp fh = new FinalHttp();
		// 请求头像和昵称
		String url = AppConfig.BASE_URL + "user//getUserInfo.do?userId=" + prefs.getString("userid", "");
		fh.configTimeout(5000);
		fh.get(url, new UserInfoCallback(MyCenterActivity.this));
	}

	private void showLogoutDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("退出");
		builder.setMessage("是否退出当前账号?");

		builder.setPositiveButton("退出", new LogoutClickListener(this));
		// A null listener still dismisses the dialog, so cancel just closes it.
		builder.setNegativeButton("取消", null);
		builder.show();
	}

	@SuppressWarnings("unchecked")
	public void sendTagsMessage() {
		// Splitting "user" on commas gives one element, so the set holds only "user".
		String[] tag = "user".split(",");
		Set tagSet = new LinkedHashSet();
		for (String s : tag) {
			tagSet.add(s);
		}
		Message msg = handler.obtainMessage(1002, tagSet);
		handler.sendMessage(msg);
	}

	// 显示更新对话框
	protected void showUpdateDialog(final UpdateInfo info) {
		AlertDialog.Builder builder = new AlertDialog.Builder(MyCenterActivity.this);
		builder.setTitle("更新提醒");
		builder.setIcon(R.drawable.ic_launcher);
		String desc = info.getVersionDesc();
		// A missing description falls back to an empty message.
		if (desc == null) {
			desc = "";
		}
		builder.setMessage(desc);
		// The cancel listener runs when the dialog is dismissed with back or an outside touch, not
		// through either button.
		builder.setOnCancelListener(new DialogCancelListener(this));
		builder.setPositiveButton("立刻升级", new UpdateClickListener(this, info));
		builder.setNegativeButton("下次再说", null);
		// The background is set after show(), on the window of the dialog that show() returns.
		builder.show().getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);
	}

	public void sendRefreshMessage() {
		// Message 1001 carries an empty string as its object.
		Message msg = handler.obtainMessage(1001, "");
		handler.sendMessage(msg);
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.my_collect:
			// 我的收藏
			startActivity(new Intent(MyCenterActivity.this, CollectActivity.class));
			break;
		case R.id.my_order:
			// 我的订单
			startActivity(new Intent(MyCenterActivity.this, MyOrderActivity.class));
			break;
		case R.id.my_address:
			// 地址管理
			startActivity(new Intent(MyCenterActivity.this, AddressManager.class));
			break;
		case R.id.my_recharge:
			// 充值中心
			startActivity(new Intent(MyCenterActivity.this, RecharCenterActivity.class));
			break;
		case R.id.my_coupon:
			// 我的优惠券
			startActivity(new Intent(MyCenterActivity.this, CouponActivity.class));
			break;
		case R.id.my_share:
			// 分享好友
			// 文字分享部分
			if (!AppVersionUtil.isNetworkConnected(this)) {
				Toast.makeText(this, "网络未连接", Toast.LENGTH_SHORT).show();
			} else {
				// A progress dialog with empty text appears before shareApp is called.
				DialogUtil.showProgress(this, "");
				AppVersionUtil.shareApp(this);
			}
			break;
		case R.id.my_review:
			// 评论我们
			try {
				// Opens the store listing for this package; if no app handles market URIs,
				// startActivity throws and the toast reports it.
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// NEW_TASK starts the market in its own task rather than in this one.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(this, "您的手机没有安装应用市场", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.my_feedback:
			// 意见反馈
			startActivity(new Intent(MyCenterActivity.this, RetroactionActivity.class));
			break;
		case R.id.my_upgrade:
			// 检测更新
			DialogUtil.showProgress(context, "正在检查版本");
			FinalHttp fh = new FinalHttp();
			// The appType=12 query is sent unchanged and UpdateCheckCallback handles the reply.
			String url = AppConfig.BASE_URL + "app/getTheLastApp.do?appType=12";
			LogUtil.log("SplachActivity", url);
			fh.get(url, new UpdateCheckCallback(this));
			break;
		case R.id.my_about:
			// 关于我们
			startActivity(new Intent(MyCenterActivity.this, AboutUsActivity.class));
			break;
		case R.id.my_service:
			// 联系客服
			startActivity(new Intent(MyCenterActivity.this, ContactActivity.class));
			break;
		case R.id.my_info:
			// 个人信息
			startActivity(new Intent(MyCenterActivity.this, MyInfoActivity.class));
			break;
		case R.id.logout_button:
			// 退出当前账号
			showLogoutDialog();
			break;
		default:
			break;
		}

	}

	Context context;
	String avatarUrl;
	TextView nickText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		setContentView(R.layout.activity_mycenter);
		initViews();
	}

	// 手机返回键(销毁当前Activity)
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back dismisses any progress dialog before finishing, and returns false without calling
		// super for this key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DialogUtil.dismissProgress();
			finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads only when refreshFlag equals 1; the flag is not changed here, so every later
		// resume reloads as well while it stays 1.
		if (refreshFlag == 1) {
			// 此处应该刷新数据
			loadUserInfo();
		}
	}
}
