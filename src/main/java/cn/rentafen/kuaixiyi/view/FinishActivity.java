/*
 * Shows the review-submitted screen and checks whether the user has already saved the shop as a
 * favourite. It reads the user and shop ids passed by EvaluateActivity, wires the title's
 * right-hand text to close the screen, and then calls checkCollect. That request sets the button
 * to a disabled "已收藏" when the server answers code "1", and to an enabled "收藏商家" otherwise.
 */
package cn.rentafen.kuaixiyi.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.config.AppConfig;
import cn.rentafen.kuaixiyi.myview.AppTitle;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class FinishActivity extends Activity {

	private AppTitle titleBar;
	private TextView rightTextView;
	String userId;
	String shopId;
	Button submitButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finish_activity);

		userId = getIntent().getStringExtra("userId");
		shopId =  getIntent().getStringExtra("shopId");
		titleBar = (AppTitle) findViewById(R.id.finish_title);
		submitButton = (Button) findViewById(R.id.finish_confirm_button);
		titleBar.setTitleText("评价成功");
		titleBar.bindActivity(this);
		titleBar.setRightText("完成");
		// The right-hand TextView of the title bar is fetched after setRightText so its click can
		// close this screen.
		rightTextView = titleBar.getText();
		rightTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				FinishActivity.this.finish();
			}
		});
		submitButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		checkCollect();
	}
	/**
	 * Only success is handled, so after a failed request the button keeps its layout text and
	 * state.
	 */
	public void checkCollect(){
		FinalHttp http = new FinalHttp();
		String url = AppConfig.BASE_URL+"/userSC/ifSC.do?userId="+userId+
				"&shopId="+shopId;
		Log.i("appLog", url);
		http.get(url,new AjaxCallBack<Object>() {

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				try {
					JSONObject json = new JSONObject(t+"");
					if (json.getString("code").equals("1")) {
						submitButton.setText("已收藏");
						submitButton.setEnabled(false);
					}else{
						submitButton.setEnabled(true);
						submitButton.setText("收藏商家");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}

}
