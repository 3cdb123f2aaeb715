package com.umeng.analytics;

import android.content.Context;

// SKELETON: to be written (issue 8)
public class MobclickAgent {
	public static void updateOnlineConfig(Context c) { }
}
