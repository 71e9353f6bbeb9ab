/*
 * Blocking HTTP download that streams a URL to a file in 1 KB chunks while reporting the byte
 * count to a ProgressDialog.
 */
package cn.rentafen.kuaixiyi.util;

import android.app.ProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloadUtil {
	/** Writes the file at url to path, moving the dialog's progress; null when it fails. */
	public static File download(String url, String path, ProgressDialog pd) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			// getContentLength returns -1 when the server sends no length.
			pd.setMax(conn.getContentLength());
			InputStream is = conn.getInputStream();
			File file = new File(path);
			FileOutputStream fos = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int len;
			int total = 0;
			while ((len = is.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
				total += len;
				// Progress is the cumulative byte count, so it reaches the maximum set above once
				// the whole body has arrived.
				pd.setProgress(total);
			}
			fos.close();
			is.close();
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
