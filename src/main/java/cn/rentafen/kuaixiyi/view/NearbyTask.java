/*
 * Fetches the selected shop's picture off the UI thread, then shows the map info window for it.
 * The URL is read in the constructor, so the account selected when the task was created is used.
 * onPostExecute runs on the UI thread: it sets the image when decoding worked and attaches the
 * click listener before showing the window.
 */
package cn.rentafen.kuaixiyi.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.baidu.mapapi.map.InfoWindow;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// 点击气泡：取商家图片，在地图上显示信息窗
class NearbyTask extends AsyncTask<Void, Void, Bitmap> {
	final MapActivity activity;
	private final String picUrl;

	NearbyTask(MapActivity activity) {
		this.activity = activity;
		picUrl = activity.selectedAccount.getShopPic();
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		try {
			// Any failure, such as a bad URL or a connect timeout after 5 s, gives null, and the
			// window still appears with whatever image markerImage already had.
			HttpURLConnection conn = (HttpURLConnection) new URL(picUrl).openConnection();
			conn.setConnectTimeout(5000);
			InputStream in = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		// A null mapView is taken to mean the map is gone, so nothing is shown.
		if (activity.mapView == null) {
			return;
		}
		if (bitmap != null) {
			activity.markerImage.setImageBitmap(bitmap);
		}
		activity.infoView.setOnClickListener(new InfoWindowClickListener(activity));
		activity.infoWindow = new InfoWindow(activity.infoView, activity.currentLatLng, 0);
		activity.baiduMap.showInfoWindow(activity.infoWindow);
	}
}
