package com.umeng.fb;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng feedback SDK's FeedbackAgent, which cannot be had here: it records the
 * call in the log (tag "FeedbackAgent") and does nothing else.
 */
public class FeedbackAgent {

	static final String TAG = "FeedbackAgent";

	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void startFeedbackActivity() {
		Log.i(TAG, "startFeedbackActivity " + context.getClass().getName());
	}
}
