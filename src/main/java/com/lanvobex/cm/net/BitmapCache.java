/*
 * Keeps decoded bitmaps by url for Volley's ImageLoader, dropping the least recently used once
 * their pixel bytes pass the limit.
 */
package com.lanvobex.cm.net;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Memory cache of decoded images, sized in bytes: an eighth of the memory the VM may use.
 */
public class BitmapCache implements ImageLoader.ImageCache {
	private final LruCache<String, Bitmap> cache;

	public BitmapCache() {
		// maxMemory can be Long.MAX_VALUE when there is no limit, so it is capped before the int
		// cast; a 256 MB heap gives 32 MB.
		int maxBytes = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
		cache = new BitmapLru(maxBytes);
	}

	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}

	public void clear() {
		cache.evictAll();
	}

	static class BitmapLru extends LruCache<String, Bitmap> {
		BitmapLru(int maxBytes) {
			super(maxBytes);
		}

		@Override
		protected int sizeOf(String key, Bitmap value) {
			// Bytes of pixel data: a 1080x1920 ARGB_8888 image has 4320-byte rows, so it counts
			// 8,294,400.
			return value.getRowBytes() * value.getHeight();
		}
	}
}
