/*
 * Runs one foreground check, then reposts itself on the service's handler, so polling goes on
 * until LockService removes the callback.
 */
package com.syrorex.locker.service;

/**
 * Polls the app in front every LockService.WATCH_INTERVAL ms while the service runs.
 */
class AppWatchTask implements Runnable {
	final LockService service;

	AppWatchTask(LockService s) {
		service = s;
	}

	@Override
	public void run() {
		service.checkForeground();
		service.handler.postDelayed(this, LockService.WATCH_INTERVAL);
	}
}
