/*
 * Volley image cache that keeps decoded bitmaps in memory, keyed by URL. Once their total bytes
 * exceed an eighth of the heap limit, it evicts the least recently used.
 */
package cn.rentafen.kuaixiyi.util;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

public class BitmapCache implements ImageCache {
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			// Counts bytes, to match the byte-based limit above. For example, a 100x100 bitmap at
			// 4 bytes per pixel counts 400*100 = 40000.
			return bitmap.getRowBytes() * bitmap.getHeight();
		}
	};

	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}
}
