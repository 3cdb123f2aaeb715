/*
 * Holds the app's single Volley queue and an ImageLoader backed by a BitmapCache, both tied to the
 * context they were built with.
 */
package com.lanvobex.cm.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.lanvobex.cm.CmApplication;

/**
 * The one Volley queue of the app and the image loader on it, built on the application context.
 */
public class RequestManager {
	private static RequestManager instance;

	final Context context;
	final RequestQueue queue;
	final ImageLoader imageLoader;

	private RequestManager(Context context) {
		this.context = context;
		queue = Volley.newRequestQueue(context);
		imageLoader = new ImageLoader(queue, new BitmapCache());
	}

	/**
	 * Made on first use; made again, and the old queue stopped, if the application has changed.
	 */
	public static synchronized RequestManager get() {
		Context app = CmApplication.getInstance();
		// The application is compared by reference; a new one gets a new queue and an empty image
		// cache, and the old queue stops dispatching.
		if (instance == null || instance.context != app) {
			if (instance != null)
				instance.queue.stop();
			instance = new RequestManager(app);
		}
		return instance;
	}

	RequestQueue getQueue() {
		return queue;
	}

	/**
	 * The view fetches the image when it is laid out and shows its default image until then.
	 */
	public void loadImage(NetworkImageView view, String url) {
		// The shared loader lets repeated urls come from the memory cache.
		view.setImageUrl(url, imageLoader);
	}
}
