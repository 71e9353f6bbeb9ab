/*
 * Reads an InputStream to its end into a byte array and closes the stream on the normal path.
 */
package cn.rentafen.kuaixiyi.ask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtil {
	public static byte[] readStream(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		// read returns -1 at end of stream and may fill less than the buffer, so only len bytes
		// are copied each pass.
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		in.close();
		return out.toByteArray();
	}
}
