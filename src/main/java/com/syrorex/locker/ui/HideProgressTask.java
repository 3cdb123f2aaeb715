/*
 * Posted to the main thread to dismiss the loading dialog.
 */
package com.syrorex.locker.ui;

class HideProgressTask implements Runnable {
	final AppLoader loader;
	
	HideProgressTask(AppLoader l){
		loader = l;
	}
	
	@Override
	public void run() {
		loader.activity.dismissProgress();
	}

}
