package com.syrorex.locker.service;

import android.content.Context;

// SKELETON: to be written (issue 7)
public class AppMonitor {
	public static AppMonitor getInstance(Context c) { throw new UnsupportedOperationException("skeleton"); }
	public int getFlag(String packageName) { throw new UnsupportedOperationException("skeleton"); }
	public void setFlag(String packageName, int flag) { throw new UnsupportedOperationException("skeleton"); }
	public boolean isWatched(String packageName) { throw new UnsupportedOperationException("skeleton"); }
	public void save() { throw new UnsupportedOperationException("skeleton"); }
}
