package com.syrorex.locker.lockscreen;

import android.graphics.Bitmap;

// SKELETON: to be written (issue 5)
public class BitmapLoader {
	public static Bitmap decodeSampled(String path, int width, int height) { throw new UnsupportedOperationException("skeleton"); }
}
