/*
 * Cached child views of one list row plus the item it currently shows, stored in the row's tag.
 */
package com.syrorex.locker.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.syrorex.locker.view.WSwitch;

class AppViewHolder {
	AppItem item;
	ImageView icon;
	TextView title;
	WSwitch switchView;
	final AppListAdapter adapter;
	
	AppViewHolder(AppListAdapter ad) {
		adapter = ad;
	}
}
