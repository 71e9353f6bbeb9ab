// Stand-in for the afinal library's FinalHttp (net.tsz.afinal), written for this project from its callers.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Real HTTP through HttpURLConnection on a background thread; the callbacks run on the main thread
 * (see {@link AjaxCallBack}). The body of the answer is read as a String in the configured charset.
 */
public class FinalHttp {
	private static final Executor EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "FinalHttp");
			t.setDaemon(true);
			return t;
		}
	});

	private final Handler handler = new Handler(Looper.getMainLooper());
	private int timeout = 30000;
	private String charset = "UTF-8";

	public void configTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void configCharset(String charSet) {
		if (charSet != null && charSet.trim().length() > 0) {
			charset = charSet;
		}
	}

	public void get(String url, AjaxCallBack<?> callBack) {
		send(url, null, callBack);
	}

	public void post(String url, AjaxParams params, AjaxCallBack<?> callBack) {
		send(url, params == null ? new AjaxParams() : params, callBack);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void send(final String url, final AjaxParams params, final AjaxCallBack callBack) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			callBack.onStart();
		} else {
			handler.post(new Runnable() {
				@Override
				public void run() {
					callBack.onStart();
				}
			});
		}
		final int timeout = this.timeout;
		final String charset = this.charset;
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Runnable result;
				// Each request gets one attempt, and any exception goes straight to onFailure with
				// errorNo 0; afinal's FinalHttp instead retries failed requests through its retry
				// handler before reporting a failure.
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(new URI(url).toASCIIString()).openConnection();
					conn.setConnectTimeout(timeout);
					conn.setReadTimeout(timeout);
					if (params != null) {
						byte[] body = params.getBody(charset);
						conn.setRequestMethod("POST");
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", params.getContentType(charset));
						conn.setFixedLengthStreamingMode(body.length);
						OutputStream out = conn.getOutputStream();
						out.write(body);
						out.close();
					}
					final int code = conn.getResponseCode();
					if (code >= 200 && code < 300) {
						final String text = read(conn.getInputStream(), charset);
						result = new Runnable() {
							@Override
							public void run() {
								callBack.onSuccess(text);
							}
						};
					} else {
						final String msg = conn.getResponseMessage();
						final Exception e = new Exception("HTTP " + code + " " + msg);
						result = new Runnable() {
							@Override
							public void run() {
								callBack.onFailure(e, code, msg);
							}
						};
					}
					conn.disconnect();
				} catch (final Exception e) {
					result = new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(e, 0, e.getMessage() != null ? e.getMessage() : e.toString());
						}
					};
				}
				handler.post(result);
			}
		});
	}

	private static String read(InputStream in, String charset) throws java.io.IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			return new String(out.toByteArray(), charset);
		} finally {
			in.close();
		}
	}
}
