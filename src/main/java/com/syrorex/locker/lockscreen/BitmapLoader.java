/*
 * Decodes a file in two passes: sizes first, then pixels at a power-of-two reduction picked by
 * sampleSize.
 */
package com.syrorex.locker.lockscreen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes image files no larger than needed.
 */
public class BitmapLoader {

	/**
	 * Scales down by the largest power of two that keeps both sides at least width x height; a
	 * size of zero or less decodes the full image. Null when the file can't be decoded.
	 */
	public static Bitmap decodeSampled(String path, int width, int height) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// This pass reads only the header and fills outWidth and outHeight without allocating
		// pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		// An unreadable or non-image file leaves the sizes below 1.
		if (opts.outWidth <= 0 || opts.outHeight <= 0) {
			return null;
		}
		opts.inSampleSize = sampleSize(opts.outWidth, opts.outHeight, width, height);
		// Turned off so the second pass returns the pixels.
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, opts);
	}

	static int sampleSize(int imageWidth, int imageHeight, int width, int height) {
		int size = 1;
		if (width > 0 && height > 0) {
			// 1600x1200 asked as 400x300 gives 4; asked as 401x300 gives 2.
			while (imageWidth / (size * 2) >= width && imageHeight / (size * 2) >= height) {
				size *= 2;
			}
		}
		return size;
	}
}
