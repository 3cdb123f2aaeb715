package com.umeng.update;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng update-check SDK's UmengUpdateAgent, which cannot be had here: it
 * records the call in the log (tag "UmengUpdateAgent") and does nothing else.
 */
public class UmengUpdateAgent {

	static final String TAG = "UmengUpdateAgent";

	public static void update(Context context) {
		Log.i(TAG, "update " + context.getClass().getName());
	}
}
