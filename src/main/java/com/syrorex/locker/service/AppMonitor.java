/*
 * Keeps one process-wide map of lock flags per package, loaded once from the "appmonitor"
 * preferences when the singleton is first made. Reads and edits go to the map under the instance's
 * lock, and storage is untouched until save() rewrites the whole preferences file from the map. A
 * caller that changes flags must call save() afterwards, or the changes are lost when the process
 * ends.
 */
package com.syrorex.locker.service;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Lock flags of the installed apps, by package name. A non-zero flag means the app is watched.
 * Changes stay in memory until save() writes them to the "appmonitor" preferences.
 */
public class AppMonitor {

	private static AppMonitor instance;

	private final SharedPreferences prefs;
	private final HashMap<String, Integer> flags = new HashMap<String, Integer>();

	private AppMonitor(Context c) {
		prefs = c.getSharedPreferences("appmonitor", Context.MODE_PRIVATE);
		// Only Integer values become flags; stored entries of any other type are skipped.
		for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
			if (e.getValue() instanceof Integer) {
				flags.put(e.getKey(), (Integer) e.getValue());
			}
		}
	}

	/**
	 * The loader thread and the main thread both ask for it, so creation is synchronized.
	 */
	public static synchronized AppMonitor getInstance(Context c) {
		if (instance == null) {
			// Built from the application context; later calls get this same instance whatever
			// context they pass.
			instance = new AppMonitor(c.getApplicationContext());
		}
		return instance;
	}

	public synchronized int getFlag(String packageName) {
		Integer f = flags.get(packageName);
		return f == null ? 0 : f;
	}

	/**
	 * A flag of 0 removes the entry.
	 */
	public synchronized void setFlag(String packageName, int flag) {
		if (flag == 0) {
			flags.remove(packageName);
		} else {
			flags.put(packageName, flag);
		}
	}

	public synchronized boolean isWatched(String packageName) {
		return getFlag(packageName) != 0;
	}

	/**
	 * Replaces what was stored with the flags now held.
	 */
	public synchronized void save() {
		// clear() comes first so packages set to 0 drop out of storage too: a map of {a:5} saved
		// over a stored {a:5, b:3} leaves only a.
		SharedPreferences.Editor ed = prefs.edit().clear();
		for (Map.Entry<String, Integer> e : flags.entrySet()) {
			ed.putInt(e.getKey(), e.getValue());
		}
		// commit() writes synchronously; its result is ignored.
		ed.commit();
	}
}
