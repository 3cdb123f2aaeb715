/*
 * Runs on PaperFragment's worker thread: it saves an online paper into the "Wallpaper" folder
 * under the hash of its url and reports the outcome to a main-thread Handler. An existing file
 * with that name is reused without a request. A new download is written to a ".part" file first
 * and renamed only when complete, so the existence check never takes a half-written file. The
 * caller's choice goes into arg1 unchanged, so PaperHandler can pass it on to setPaper.
 */
package com.syrorex.locker.ui.fragment;

import android.os.Handler;
import android.text.TextUtils;

import com.lanvobex.cm.b.FileStorage;
import com.lanvobex.cm.b.Logger;
import com.lanvobex.cm.b.StringHash;
import com.syrorex.locker.lockscreen.DataInitializer;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs on the worker thread: puts an online paper into the "Wallpaper" folder, named by the hash
 * of its url, unless it is there already. Sends MSG_DOWNLOAD_DONE with the file's path in obj, or
 * MSG_DOWNLOAD_FAILED; arg1 carries the choice through.
 */
class PaperDownloadTask implements Runnable {
	static final int MSG_DOWNLOAD_DONE = 160;
	static final int MSG_DOWNLOAD_FAILED = 161;

	final Handler target;
	final String url;
	final int choice;

	PaperDownloadTask(Handler target, String url, int choice) {
		this.target = target;
		this.url = url;
		this.choice = choice;
	}

	@Override
	public void run() {
		File dir = FileStorage.getInstance().getExternalDir("Wallpaper");
		// A missing folder or an empty url gives no file, which counts as failure. StringHash.hash
		// makes the same url always map to the same name, so setting a paper a second time reads
		// it from disk.
		File file = dir == null || TextUtils.isEmpty(url) ? null : new File(dir, StringHash.hash(url));
		// An existing file counts as complete because download only ever renames finished parts to
		// that name.
		if (file != null && (file.exists() || download(file))) {
			// arg1 carries the choice; arg2 is unused.
			target.obtainMessage(MSG_DOWNLOAD_DONE, choice, 0, file.getAbsolutePath()).sendToTarget();
		} else {
			target.obtainMessage(MSG_DOWNLOAD_FAILED, choice, 0).sendToTarget();
		}
	}

	/**
	 * Written beside the file and renamed when complete, so a broken download leaves nothing
	 * that counts as downloaded.
	 */
	boolean download(File file) {
		File part = new File(file.getPath() + ".part");
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// 15-second limits on connecting and on each read keep one stalled step from holding
			// the worker indefinitely.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			// Any response code other than 200 fails without writing anything.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Logger.warn("PaperDownloadTask", "HTTP " + conn.getResponseCode() + " for " + url);
				return false;
			}
			DataInitializer.copy(conn.getInputStream(), part);
			// If the rename fails, false is returned and the part file stays.
			return part.renameTo(file);
		} catch (IOException e) {
			Logger.warn("PaperDownloadTask", "download failed: " + url, e);
			// On an I/O error the part file is removed, so a retry starts from nothing.
			part.delete();
			return false;
		} finally {
			// disconnect runs on every path, the non-200 return included.
			if (conn != null)
				conn.disconnect();
		}
	}
}
