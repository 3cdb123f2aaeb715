package com.umeng.analytics;

import android.util.Log;

/**
 * Stand-in for the Umeng analytics SDK's AnalyticsConfig, which cannot be had here: it records
 * the call in the log (tag "AnalyticsConfig") and does nothing else.
 */
public class AnalyticsConfig {

	static final String TAG = "AnalyticsConfig";

	public static void enableEncrypt(boolean enable) {
		Log.i(TAG, "enableEncrypt " + enable);
	}
}
