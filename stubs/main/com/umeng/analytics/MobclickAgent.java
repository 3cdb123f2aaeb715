package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng analytics SDK's MobclickAgent, which cannot be had here: it records the
 * call in the log (tag "MobclickAgent") and does nothing else.
 */
public class MobclickAgent {

	static final String TAG = "MobclickAgent";

	public static void updateOnlineConfig(Context context) {
		Log.i(TAG, "updateOnlineConfig " + context.getPackageName());
	}
}
