/*
 * Starts the lock service once boot completes, if the lock is still enabled.
 */
package com.syrorex.locker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syrorex.locker.config.LockSettings;
import com.syrorex.locker.service.LockService;

/**
 * Starts LockService after boot. SettingsFragment enables this component only while the lock is
 * on.
 */
public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The action is checked so other intents do nothing, and the setting is read again as
		// well.
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
				&& LockSettings.getInstance().isLockEnabled()) {
			context.startService(new Intent(context, LockService.class));
		}
	}
}
