/*
 * Service that shows LockAct on two paths: a registered screen-off receiver, and, from API 21, a
 * main-thread Handler that runs AppWatchTask every WATCH_INTERVAL ms to read usage events.
 * onCreate sets up the receiver, the handler and the first poll. onDestroy unregisters the
 * receiver and removes the pending poll, which is the only thing that stops the loop. lastQuery
 * and lastForeground carry state from one poll to the next.
 */
package com.syrorex.locker.service;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.syrorex.locker.ui.LockAct;
import com.lanvobex.cm.b.Logger;

/**
 * Runs while the lock is on. It shows LockAct when the screen turns off, and when a watched app
 * (AppMonitor) comes to the front.
 */
public class LockService extends Service {

	/**
	 * Usage events are polled this often, in ms.
	 */
	static final long WATCH_INTERVAL = 500L;

	private ScreenOffReceiver screenOffReceiver;
	Handler handler;
	/**
	 * Made with the instance; it uses handler only when it runs, which is after onCreate has set
	 * it.
	 */
	Runnable watchTask = new AppWatchTask(this);
	/**
	 * Start of the next usage-event query window.
	 */
	private long lastQuery;
	/**
	 * Last app other than this one seen in front, so it is locked only once per visit.
	 */
	private String lastForeground;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		screenOffReceiver = new ScreenOffReceiver();
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// API 33 and later take an export flag; the receiver is registered as not exported.
			registerReceiver(screenOffReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(screenOffReceiver, filter);
		}
		handler = new Handler();
		// The first window starts now, so usage events from before the service started never lock
		// an app.
		lastQuery = System.currentTimeMillis();
		// Usage events exist from API 21.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			handler.postDelayed(watchTask, WATCH_INTERVAL);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it has been killed.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(screenOffReceiver);
		// Removing the callback ends AppWatchTask's self-reposting loop.
		handler.removeCallbacks(watchTask);
	}

	/**
	 * LockAct runs in its own task (singleInstance), so a service may start it.
	 */
	static void showLock(Context c) {
		Intent lock = new Intent(c, LockAct.class);
		lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.startActivity(lock);
	}

	/**
	 * Reads the usage events since the last poll. The lock shows when the app left in front is
	 * watched and came to the front in that time; this app's own screens (LockAct among them) do
	 * not count as a change.
	 */
	void checkForeground() {
		long now = System.currentTimeMillis();
		UsageStatsManager usm = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
		// If the clock did not move forward, the poll is skipped and lastQuery is kept, so the
		// next poll still covers the gap.
		if (usm == null || now <= lastQuery) {
			return;
		}
		UsageEvents events = usm.queryEvents(lastQuery, now);
		// Advanced at once, so each event falls into exactly one window.
		lastQuery = now;
		boolean changed = false;
		UsageEvents.Event event = new UsageEvents.Event();
		while (events != null && events.hasNextEvent()) {
			events.getNextEvent(event);
			String pn = event.getPackageName();
			// ACTIVITY_RESUMED has the value of MOVE_TO_FOREGROUND, which older systems report.
			if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND
					&& !getPackageName().equals(pn) && !pn.equals(lastForeground)) {
				// Repeats are ignored: events for app A, this app, then A again make A the
				// foreground only once, and only if A was not already lastForeground.
				lastForeground = pn;
				changed = true;
			}
		}
		// Only the last app to come to the front in the window is checked; with A then B inside
		// one window, only B decides. Because lastForeground is kept even for unwatched apps,
		// coming back from this app's own screens to the same app does not lock it again.
		if (changed && AppMonitor.getInstance(this).isWatched(lastForeground)) {
			Logger.info("lock app " + lastForeground);
			showLock(this);
		}
	}
}
