package com.lanvobex.cm.net;

import android.graphics.Bitmap;
import com.android.volley.toolbox.ImageLoader;

// SKELETON: to be written (issue 4)
public class BitmapCache implements ImageLoader.ImageCache {
	public Bitmap getBitmap(String url) { throw new UnsupportedOperationException("skeleton"); }
	public void putBitmap(String url, Bitmap bitmap) { throw new UnsupportedOperationException("skeleton"); }
	public void clear() { throw new UnsupportedOperationException("skeleton"); }
}
