// Stand-in for the afinal library's AjaxParams (net.tsz.afinal), written for this project from its callers.
package net.tsz.afinal.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The fields of a post: text values, and streams (files) that make the body multipart/form-data.
 */
public class AjaxParams {
	private static final String BOUNDARY = "----AjaxParamsBoundary7MA4YWxkTrZu0gW";
	private final Map<String, String> urlParams = new LinkedHashMap<String, String>();
	private final Map<String, InputStream> streams = new LinkedHashMap<String, InputStream>();
	private final Map<String, String> fileNames = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		if (key != null && value != null) {
			urlParams.put(key, value);
		}
	}

	public void put(String key, InputStream stream, String fileName) {
		if (key != null && stream != null) {
			streams.put(key, stream);
			fileNames.put(key, fileName);
		}
	}

	/** The text values as a url-encoded (UTF-8) query string. */
	public String getParamString() {
		try {
			return encode("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The Content-Type of the body that {@link #getBody(String)} makes. */
	public String getContentType(String charset) {
		if (streams.isEmpty()) {
			return "application/x-www-form-urlencoded; charset=" + charset;
		}
		return "multipart/form-data; boundary=" + BOUNDARY;
	}

	/** The request body in the given charset; reads (and closes) the streams put. */
	public byte[] getBody(String charset) throws IOException {
		if (streams.isEmpty()) {
			return encode(charset).getBytes(charset);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Map.Entry<String, String> e : urlParams.entrySet()) {
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"\r\nContent-Type: text/plain; charset=" + charset + "\r\n\r\n").getBytes(charset));
			out.write(e.getValue().getBytes(charset));
			out.write("\r\n".getBytes(charset));
		}
		for (Map.Entry<String, InputStream> e : streams.entrySet()) {
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"; filename=\"" + fileNames.get(e.getKey())
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(charset));
			InputStream in = e.getValue();
			try {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) != -1;) {
					out.write(buf, 0, n);
				}
			} finally {
				in.close();
			}
			out.write("\r\n".getBytes(charset));
		}
		out.write(("--" + BOUNDARY + "--\r\n").getBytes(charset));
		return out.toByteArray();
	}

	private String encode(String charset) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : urlParams.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(e.getKey(), charset)).append('=')
					.append(URLEncoder.encode(e.getValue(), charset));
		}
		return sb.toString();
	}
}
