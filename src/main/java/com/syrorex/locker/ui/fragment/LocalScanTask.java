/*
 * Runs on the fragment's work thread to list the external "Wallpaper" folder and report to a
 * handler: no folder gives MSG_NO_STORAGE_DIR, otherwise MSG_SEARCHING is sent first and then
 * MSG_POST_RESULT carrying the absolute paths of the entries still present.
 */
package com.syrorex.locker.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.lanvobex.cm.b.FileStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class LocalScanTask implements Runnable {
	LocalPaperFragment owner;

	public LocalScanTask(LocalPaperFragment fragment, Handler handler) {
		super();
		this.owner = fragment;
		this.handler = handler;
	}

	Handler handler;
	public final static int MSG_NO_STORAGE_DIR = 1;
	public final static int MSG_POST_RESULT = 3;
	public final static int MSG_SEARCHING = 2;

	void postResult(List<String> list) {
		Message msg = handler.obtainMessage(MSG_POST_RESULT);
		msg.obj = list;
		msg.sendToTarget();
	}

	boolean fileExists(File f) {
		return f.exists();
	}

	@Override
	public void run() {
		File dir = FileStorage.getInstance().getExternalDir("Wallpaper");
		if (dir == null) {
			handler.sendEmptyMessage(MSG_NO_STORAGE_DIR);
		} else {
			handler.sendEmptyMessage(MSG_SEARCHING);
			File[] array = dir.listFiles();
			// listFiles returns null when the folder cannot be read; that counts as an empty
			// folder, so an empty list is still posted.
			int len = array != null ? array.length : 0;
			List<String> list = new ArrayList<String>(len);
			if (len == 0) {
				postResult(list);
			} else {
				for (int i = 0; i < len; i++) {
					File f = array[i];
					if (fileExists(f))
						list.add(f.getAbsolutePath());
				}
				postResult(list);
			}
		}
	}
}
