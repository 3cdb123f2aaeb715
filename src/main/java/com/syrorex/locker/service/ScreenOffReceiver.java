/*
 * Shows LockAct through LockService.showLock on each screen-off broadcast, but only while
 * LockSettings reports the lock enabled; the action is checked again because onReceive gets
 * whatever intent is delivered to it.
 */
package com.syrorex.locker.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syrorex.locker.config.LockSettings;

/**
 * Registered by LockService: shows the lock when the screen turns off and the lock is on.
 */
class ScreenOffReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())
				&& LockSettings.getInstance().isLockEnabled()) {
			LockService.showLock(context);
		}
	}
}
