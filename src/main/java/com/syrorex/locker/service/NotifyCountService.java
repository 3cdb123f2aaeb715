/*
 * Rebuilds the count map per package from getActiveNotifications() on connect and on every post or
 * removal, instead of adjusting counts step by step, so a missed callback cannot leave a count
 * wrong. The static map is shared with readers on other threads through synchronized blocks, and
 * getCounts hands out a copy. Only posts and removals broadcast; the connect recount passes null
 * and only fills the map.
 */
package com.syrorex.locker.service;

import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import java.util.HashMap;

/**
 * Counts the active notifications of each other app. The counts are kept for the lock screen
 * (getCounts) and every change of one app's count is broadcast inside this app as ACTION_COUNT
 * with EXTRA_PACKAGE and EXTRA_COUNT.
 */
public class NotifyCountService extends NotificationListenerService {

	public static final String ACTION_COUNT = "com.syrorex.locker.action.NOTIFY_COUNT";
	public static final String EXTRA_PACKAGE = "package";
	public static final String EXTRA_COUNT = "count";

	/**
	 * Static so callers can read it through getCounts without binding to the service; cleared on
	 * disconnect so old counts are not shown.
	 */
	private static final HashMap<String, Integer> counts = new HashMap<String, Integer>();

	/**
	 * A copy of the current counts, by package name.
	 */
	public static HashMap<String, Integer> getCounts() {
		synchronized (counts) {
			return new HashMap<String, Integer>(counts);
		}
	}

	@Override
	public void onListenerConnected() {
		super.onListenerConnected();
		recount(null);
	}

	@Override
	public void onListenerDisconnected() {
		super.onListenerDisconnected();
		synchronized (counts) {
			counts.clear();
		}
	}

	@Override
	public void onNotificationPosted(StatusBarNotification sbn) {
		recount(sbn.getPackageName());
	}

	@Override
	public void onNotificationRemoved(StatusBarNotification sbn) {
		recount(sbn.getPackageName());
	}

	/**
	 * Counts getActiveNotifications() per package and broadcasts the count of changed, or 0
	 * when it has none left. This app's own notifications are not counted.
	 */
	void recount(String changed) {
		HashMap<String, Integer> now = new HashMap<String, Integer>();
		StatusBarNotification[] active = getActiveNotifications();
		if (active != null) {
			for (StatusBarNotification n : active) {
				String pn = n.getPackageName();
				// Notifications without a package are skipped, along with this app's own.
				if (pn == null || pn.equals(getPackageName())) {
					continue;
				}
				Integer c = now.get(pn);
				// Three active notifications from p and one from q give {p:3, q:1}.
				now.put(pn, c == null ? 1 : c + 1);
			}
		}
		// Swapped in one locked step, so a reader never sees a half-built map.
		synchronized (counts) {
			counts.clear();
			counts.putAll(now);
		}
		if (changed != null) {
			Integer c = now.get(changed);
			Intent intent = new Intent(ACTION_COUNT);
			// setPackage limits delivery to this app.
			intent.setPackage(getPackageName());
			intent.putExtra(EXTRA_PACKAGE, changed);
			// A package whose last notification was removed is sent as 0, so listeners see its
			// count drop.
			intent.putExtra(EXTRA_COUNT, c == null ? 0 : c);
			sendBroadcast(intent);
		}
	}
}
