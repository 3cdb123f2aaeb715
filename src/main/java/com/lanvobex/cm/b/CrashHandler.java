package com.lanvobex.cm.b;

import android.content.Context;

// SKELETON: to be written (issue 8)
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	Object info;
	public CrashHandler(Context app) { }
	void collectInfo() { throw new UnsupportedOperationException("skeleton"); }
	void appendHeader(StringBuffer sb, Object info) { throw new UnsupportedOperationException("skeleton"); }
	void appendInfo(StringBuffer sb, Object info) { throw new UnsupportedOperationException("skeleton"); }
	void appendThrowable(StringBuffer sb, Throwable t) { throw new UnsupportedOperationException("skeleton"); }
	void saveReport(String report) { throw new UnsupportedOperationException("skeleton"); }
	public void uncaughtException(Thread t, Throwable e) { throw new UnsupportedOperationException("skeleton"); }
}
