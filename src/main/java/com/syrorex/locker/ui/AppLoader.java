/*
 * Runs on a worker thread. It lists installed applications, builds one item per app with its
 * label, icon and watched state, sorts them, and posts UI work through the activity's handler. The
 * show, update and hide tasks are posted in that order, so the dialog closes after the new list is
 * in place. If the query returns null or empty, only show and hide are posted, and items stay
 * null.
 */
package com.syrorex.locker.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.syrorex.locker.service.AppMonitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class AppLoader implements Runnable {
	final AppPickAct activity;
	AppLoader(AppPickAct act) {		
		activity = act;
	}

	@Override
	public void run() {
		activity.handler.post(new ShowProgressTask(this));
		PackageManager pm = activity.getPackageManager();
		List<ApplicationInfo> applist = pm
				.getInstalledApplications(0);
		if (applist != null && !applist.isEmpty()) {
			ArrayList<AppItem> items = new ArrayList<AppItem>(applist.size());
			AppMonitor appMonitor = AppMonitor.getInstance(activity);
			for (ApplicationInfo ai : applist) {
				AppItem item = new AppItem(activity);
				item.label = ai.loadLabel(pm).toString();
				item.icon = ai.loadIcon(pm);
				item.packageName = ai.packageName;
				item.locked=appMonitor.isWatched(ai.packageName);
				items.add(item);
			}
			Collections.sort(items, activity.comparator);
			activity.handler.post(new UpdateListTask(this, items));
		}
		activity.handler.post(new HideProgressTask(this));
	}
}
