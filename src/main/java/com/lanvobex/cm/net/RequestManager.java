package com.lanvobex.cm.net;

import com.android.volley.toolbox.NetworkImageView;

// SKELETON: to be written (issue 4)
public class RequestManager {
	public static RequestManager get() { throw new UnsupportedOperationException("skeleton"); }
	public void loadImage(NetworkImageView view, String url) { throw new UnsupportedOperationException("skeleton"); }
}
