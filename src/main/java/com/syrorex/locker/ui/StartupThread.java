/*
 * Runs the one-time data setup for the application off the main thread.
 */
package com.syrorex.locker.ui;

import com.syrorex.locker.lockscreen.DataInitializer;

class StartupThread extends Thread {
	final LockApp app;
	StartupThread(LockApp application) {
		app = application;
	}
	@Override
	public void run(){
		DataInitializer.initialize(app);
	}
}
