/*
 * Thin static wrappers over Android Log: each level forwards to println with a tag, and the
 * three-argument forms append the throwable's stack trace after a newline.
 */
package com.lanvobex.cm.b;

import android.util.Log;

public class Logger {

	/**
	 * Resolves to "Logger", the tag used by the one-argument calls.
	 */
	private static final String TAG = Logger.class.getSimpleName();

	static void println(int priority, String tag, String msg) {
		Log.println(priority, tag, msg);
	}

	public static void verbose(String msg) {
		verbose(TAG, msg);
	}

	/**
	 * Drops both arguments, so verbose output never reaches Log.
	 */
	public static void verbose(String tag, String msg) {
		// noop
	}

	public static void info(String tag, String message, Throwable t) {
		println(Log.INFO, tag, message + "\n" + Log.getStackTraceString(t));
	}

	public static void info(String msg) {
		info(TAG, msg);
	}

	public static void info(String tag, String msg) {
		println(Log.INFO, tag, msg);
	}

	public static void warn(String tag, String message, Throwable t) {

		println(Log.WARN, tag, message + "\n" + Log.getStackTraceString(t));
	}

	public static void warn(String msg) {
		warn(TAG, msg);
	}

	public static void warn(String tag, String msg) {
		println(Log.WARN, tag, msg);
	}

	public static void error(String tag, String message, Throwable t) {

		println(Log.ERROR, tag, message + "\n" + Log.getStackTraceString(t));
	}
}
