package com.umeng.update;

import android.content.Context;

// SKELETON: to be written (issue 8)
public class UmengUpdateAgent {
	public static void update(Context c) { }
}
