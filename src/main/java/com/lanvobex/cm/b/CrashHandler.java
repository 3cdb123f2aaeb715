/*
 * Builds a plain-text crash report, stores it, then hands the crash to the earlier default
 * handler. collectInfo fills the shared info map with the app version and every public static
 * field of Build and Build.VERSION. appendHeader, appendInfo and appendThrowable write the report
 * into a StringBuffer, and saveReport writes it to a new file. uncaughtException runs that work on
 * a separate CrashReportTask thread, waits for it, then passes the same thread and exception on.
 */
package com.lanvobex.cm.b;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Writes a report of every uncaught exception (app version, device build fields, stack trace) to
 * a text file in FileStorage's "crash" folder, then hands the exception on to the handler that was
 * the default when this one was made.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CrashHandler";

	private static final String DIR_NAME = "crash";

	final Context app;
	/**
	 * Taken at construction, so this object must be made before it is installed as the default;
	 * when null, nothing runs after the report.
	 */
	final Thread.UncaughtExceptionHandler previous;
	/**
	 * Filled by collectInfo, in the order the report lists it.
	 */
	final Map<String, String> info = new LinkedHashMap<String, String>();

	public CrashHandler(Context app) {
		this.app = app;
		previous = Thread.getDefaultUncaughtExceptionHandler();
	}

	void collectInfo() {
		// Cleared first so entries from an earlier report don't remain; when the package lookup
		// fails, versionName is absent and the header prints null.
		info.clear();
		try {
			PackageInfo pi = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
			info.put("versionName", pi.versionName);
			info.put("versionCode", String.valueOf(pi.versionCode));
		} catch (PackageManager.NameNotFoundException e) {
			Logger.warn(TAG, "no package info", e);
		}
		// An empty prefix keeps Build's names, such as MODEL, while VERSION fields get "VERSION."
		// so they can't collide with Build's own.
		putFields(Build.class, "");
		putFields(Build.VERSION.class, "VERSION.");
	}

	private void putFields(Class<?> type, String prefix) {
		for (Field f : type.getDeclaredFields()) {
			// Instance fields would need an object and non-public ones can't be read, so only
			// public static fields are taken, with null as the receiver.
			if (!Modifier.isStatic(f.getModifiers()) || !Modifier.isPublic(f.getModifiers())) {
				continue;
			}
			try {
				Object v = f.get(null);
				// Arrays print their elements, where String.valueOf would print only a type and
				// hash.
				info.put(prefix + f.getName(), v instanceof Object[] ? Arrays
						.toString((Object[]) v) : String.valueOf(v));
			} catch (IllegalAccessException e) {
				Logger.warn(TAG, "field " + f.getName(), e);
			}
		}
	}

	void appendHeader(StringBuffer sb, Map<String, String> info) {
		sb.append("Crash report of ").append(app.getPackageName()).append(' ')
				.append(info.get("versionName")).append('\n');
		// Locale.US keeps the digits and format the same on every device; the time is when the
		// report is written, not read from the exception.
		sb.append("Time: ").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
				.format(new Date())).append("\n\n");
	}

	void appendInfo(StringBuffer sb, Map<String, String> info) {
		for (Map.Entry<String, String> e : info.entrySet()) {
			sb.append(e.getKey()).append(" = ").append(e.getValue()).append('\n');
		}
		sb.append('\n');
	}

	void appendThrowable(StringBuffer sb, Throwable t) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		// printStackTrace includes the chain of causes, and flush makes sure all of it has reached
		// the StringWriter before it is read.
		t.printStackTrace(pw);
		pw.flush();
		sb.append(sw.toString());
	}

	void saveReport(String report) {
		File dir = FileStorage.getInstance().getDir(DIR_NAME);
		File file = new File(dir, "crash-" + System.currentTimeMillis() + ".txt");
		Writer out = null;
		try {
			out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
			out.write(report);
			Logger.info(TAG, "report saved to " + file);
		} catch (IOException e) {
			// A failed write is only logged, so uncaughtException still goes on to the previous
			// handler.
			Logger.error(TAG, "report not saved to " + file, e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					Logger.warn(TAG, "close " + file, e);
				}
			}
		}
	}

	/**
	 * The report is made on a fresh thread (a full stack even after a StackOverflowError) and
	 * waited for; a failure of that thread itself comes back here and is only logged.
	 */
	public void uncaughtException(Thread t, Throwable e) {
		if (t instanceof CrashReportTask) {
			Logger.error(TAG, "crash report failed", e);
			return;
		}
		CrashReportTask task = new CrashReportTask(this, e);
		task.start();
		try {
			// Waiting keeps the previous handler, which may end the process, from running before
			// the report is written.
			task.join();
		} catch (InterruptedException ie) {
			Logger.warn(TAG, "interrupted while reporting", ie);
		}
		if (previous != null) {
			previous.uncaughtException(t, e);
		}
	}
}
