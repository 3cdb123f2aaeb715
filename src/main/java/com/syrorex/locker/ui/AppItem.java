/*
 * One row of the app pick list: its icon, label, package name and lock state.
 */
package com.syrorex.locker.ui;

import android.graphics.drawable.Drawable;

class AppItem {
	final AppPickAct activity;
	Drawable icon;
	String label;
	String packageName;
	boolean locked;
	
	AppItem(AppPickAct act) {
		activity = act;
	}
}
