/*
 * Collects a three-part rating and a short text review for an order and submits it. onCreate reads
 * the order and shop ids from the intent extras and wires a TextWatcher that keeps a 50-character
 * countdown and a 10-character minimum hint up to date. Pressing confirm reads the three bars,
 * rejects all-zero ratings, strips whitespace from the text and URL-encodes it, then sends
 * everything as query parameters. On success it finishes and opens FinishActivity with the shop
 * and user ids.
 */
package cn.rentafen.kuaixiyi.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.config.AppConfig;
import cn.rentafen.kuaixiyi.myview.AppTitle;
import cn.rentafen.kuaixiyi.util.DialogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ParserError")
public class EvaluateActivity extends Activity implements OnClickListener {

	private AppTitle titleBar;
	RatingBar attitudeBar, qualityBar, speedBar;
	private EditText contentInput;
	private TextView countView;
	TextView tipView;
	private Button submitButton;
	/**
	 * Filled from the rating bars only when confirm is pressed; they start at 0.
	 */
	private int attitudeLevel = 0;
	private int qualityLevel = 0;
	private int speedLevel = 0;
	String userId;
	private String orderId;
	String shopId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evaluate_activity);

		SharedPreferences prefs = getSharedPreferences("config", MODE_PRIVATE);
		userId = prefs.getString("userid", "");
		// The activity must be started with extras, because orderId and shopId are read from this
		// bundle without a null check.
		Bundle b = getIntent().getExtras();
		submitButton = (Button) findViewById(R.id.evaluate_confirm_button);
		attitudeBar = (RatingBar) findViewById(R.id.evaluate_attitude_bar);
		qualityBar = (RatingBar) findViewById(R.id.evaluate_attitude_bar2);
		speedBar = (RatingBar) findViewById(R.id.evaluate_attitude_bar3);
		contentInput = (EditText) findViewById(R.id.evaluate_content_input);
		titleBar = (AppTitle) findViewById(R.id.app_title);
		countView = (TextView) findViewById(R.id.evaluate_count);
		tipView = (TextView) findViewById(R.id.evaluate_content_tip);
		submitButton.setOnClickListener(this);
		orderId = b.getString("orderId");
		shopId= b.getString("shopId");
		titleBar.bindActivity(this);
		titleBar.setTitleText("评价");
		contentInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Counting is done on the text with all whitespace removed, so spaces and line
				// breaks don't count toward either limit.
				String temp = stripWhitespace(contentInput.getText().toString());
				// Example: 55 counted characters are cut to 50, so the counter shows 0 and the
				// hint turns green. 7 characters show 43 and a red hint "还差3个字".
				if (temp.length() > 50) {
					temp = temp.substring(0, 50);
				}
				countView.setText((50 - temp.length()) + "");
				if (temp.length() < 10) {
					tipView.setTextColor(getResources().getColor(R.color.red));
					tipView.setText("还差" + (10 - temp.length()) + "个字");
				} else {
					tipView.setTextColor(getResources().getColor(R.color.green));
					tipView.setText("好的，我知道了");
				}
			}
		});

	}

	/**
	 * Removes every whitespace character anywhere in the string, not just at the ends, so "a b\nc"
	 * becomes "abc". Null input gives an empty string.
	 */
	public String stripWhitespace(String content) {
		String dest = "";
		if (content != null) {
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(content);
			dest = m.replaceAll("");
		}
		return dest;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.evaluate_confirm_button:

			// The cast drops any fraction, so a rating of 3.5 is sent as 3.
			attitudeLevel = (int) attitudeBar.getRating();
			qualityLevel =(int) qualityBar.getRating();
			speedLevel = (int) speedBar.getRating();

			// The review is rejected only when all three ratings are zero; any single non-zero
			// rating passes.
			if (attitudeLevel == 0 && qualityLevel==0 && speedLevel==0) {
				Toast.makeText(EvaluateActivity.this, "请给商家评价", Toast.LENGTH_LONG)
						.show();
				break;
			}

			String content = stripWhitespace(contentInput.getText().toString());
			Log.i("appLog", "内容=" + content);
			// Falls back to the unencoded text if UTF-8 encoding throws.
			String encodedContent = content;
			try {
				encodedContent = URLEncoder.encode(content, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			DialogUtil.showDialog(this, "正在提交");

			String url = AppConfig.BASE_URL
					+ "comment//addComment.do?userId=" + userId + "&shopId="
					+ shopId + "&orderId=" + orderId
					+ "&starLevel=" + 4 + "&service_attitude_level="
					+ attitudeLevel + "&service_quality_level=" + qualityLevel
					+ "&service_speed_level=" + speedLevel + "&pl_content="
					+ encodedContent + "&shopAlias=" + shopId;
			final FinalHttp http = new FinalHttp();
			http.get(url, new AjaxCallBack<Object>() {

				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					// The response is only handled while the progress dialog is still showing; if
					// it has already been closed, the result is ignored.
					if (DialogUtil.isShowing) {
						DialogUtil.dismissDialog();
						try {
							JSONObject json = new JSONObject(t + "");
							if (json.getString("code").equals("1")) {

								// FinishActivity reads "shopId" and "userId" from the extras put
								// here.
								EvaluateActivity.this.finish();
								Intent intent = new Intent(
										EvaluateActivity.this,
										FinishActivity.class);
								intent.putExtra("shopId", shopId);
								intent.putExtra("userId", userId);
								startActivity(intent);

							} else if (json.getString("code").equals("0")) {
								Toast.makeText(EvaluateActivity.this,
										json.getString("message"),
										Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
					DialogUtil.dismissDialog();
					Toast.makeText(EvaluateActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
				}

			});

			break;
		default:
			break;
		}

	}

}
