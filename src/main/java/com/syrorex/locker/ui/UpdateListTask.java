/*
 * Runs on the main thread, swapping in the loaded list and telling the adapter to redraw its rows.
 */
package com.syrorex.locker.ui;

import java.util.ArrayList;

class UpdateListTask implements Runnable {
	final AppLoader loader;
	final ArrayList list;
	
	UpdateListTask(AppLoader l,ArrayList list) {
		loader = l;
		this.list = list;
	}

	@Override
	public void run() {
		loader.activity.items = list;
		loader.activity.adapter.notifyDataSetChanged();
	}

}
