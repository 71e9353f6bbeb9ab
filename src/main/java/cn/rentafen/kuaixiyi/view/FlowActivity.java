/*
 * Shows one banner image chosen by an integer passed in the intent. onCreate sizes the image view
 * to the screen width and reads "image_id", using -1 to mean the extra is missing. It then offsets
 * the id and calls loadBanners. That request fetches the banner record and hands its "url" to a
 * Volley NetworkImageView through an ImageLoader backed by BitmapCache.
 */
package cn.rentafen.kuaixiyi.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.config.AppConfig;
import cn.rentafen.kuaixiyi.myview.AppTitle;
import cn.rentafen.kuaixiyi.util.BitmapCache;
import cn.rentafen.kuaixiyi.util.DialogUtil;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class FlowActivity extends Activity {

	AppTitle titleBar;
	NetworkImageView bannerView;
	ImageLoader imageLoader ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flow_shower_activity);
		titleBar = (AppTitle) findViewById(R.id.flow_shower_title);
		bannerView = (NetworkImageView) findViewById(R.id.flow_shower_img);
		DisplayMetrics metrics  = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		LinearLayout.LayoutParams  params = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
		// The height is 1.58 times the screen width, truncated to an int; on a screen 1080 px wide
		// that gives 1706 px.
		params.height = (int)(metrics.widthPixels * 1.58);
		bannerView.setLayoutParams(params);
		RequestQueue queue  = Volley.newRequestQueue(this);
		BitmapCache cache = new BitmapCache();
		imageLoader = new ImageLoader(queue, cache);
		int picId = getIntent().getIntExtra("image_id", -1);
		// 设置TitleBar
		titleBar.bindActivity(this);
		if (picId != -1) {
			// The received id is offset by 10 before being sent as the "flag" parameter, so
			// image_id 3 requests flag 13.
			picId = picId + 10;
			loadBanners(picId);
		} else {
			Toast.makeText(this, "出错啦", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * A loading dialog stays up until either callback closes it. The image is set only when the
	 * response code is "1", and otherwise the view stays empty.
	 */
	public void loadBanners(int picId) {
		final FinalHttp f = new FinalHttp();
		// 网络请求的提示框
		DialogUtil.showDialog(this, "请稍等");
		String url = AppConfig.BASE_URL
				+ "user/getBanners.do?flag=" + picId;
		f.get(url, new AjaxCallBack<Object>() {

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				DialogUtil.dismissDialog();
				try {
					JSONObject resp = new JSONObject(t+"");
					if (resp.getString("code").equals("1")) {
						//读取大图
						bannerView.setDefaultImageResId(R.drawable.default_image);
						bannerView.setImageUrl(resp.getString("url"), imageLoader);

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				DialogUtil.dismissDialog();
			}

		});

	}

}
