/*
 * Posted to the main thread to show the loading dialog.
 */
package com.syrorex.locker.ui;

class ShowProgressTask implements Runnable {
	final AppLoader loader;
	
	ShowProgressTask(AppLoader l) {
		loader = l;
	}

	@Override
	public void run() {
		loader.activity.showProgress();
	}

}
