/*
 * Routes the broadcasts it receives to LockScreenController by action.
 */
package com.syrorex.locker.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syrorex.locker.service.NotifyCountService;

/**
 * Keeps the shown lock current: the time on each tick or clock change, and an app's badge on
 * each count from NotifyCountService.
 */
class LockScreenReceiver extends BroadcastReceiver {
	final LockScreenController controller;

	LockScreenReceiver(LockScreenController c) {
		controller = c;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (NotifyCountService.ACTION_COUNT.equals(intent.getAction())) {
			// A missing count extra reads as 0, which removes that app's badge.
			controller.updateBadge(intent.getStringExtra(NotifyCountService.EXTRA_PACKAGE),
					intent.getIntExtra(NotifyCountService.EXTRA_COUNT, 0));
		} else {
			// Every other registered action is a clock change: tick, time or time zone.
			controller.updateTime();
		}
	}
}
