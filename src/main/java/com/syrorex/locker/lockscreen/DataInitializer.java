/*
 * Puts a bundled wallpaper into external storage and points the settings at it. initialize asks
 * FileStorage for the folder and copies the asset with copy. Only after a complete copy does it
 * set the first paper, leaving a paper that is already chosen alone.
 */
package com.syrorex.locker.lockscreen;

import com.lanvobex.cm.b.FileStorage;
import com.lanvobex.cm.b.Logger;
import com.syrorex.locker.config.LockSettings;
import com.syrorex.locker.ui.LockApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * First-start setup, run once by StartupThread off the main thread.
 */
public class DataInitializer {
	/** Name of the default wallpaper in the assets and in the "Wallpaper" folder. */
	static final String DEFAULT_PAPER = "default_paper.png";

	/**
	 * Copies the default wallpaper into the external "Wallpaper" folder and makes it the first
	 * paper when none is set. Without external storage nothing is copied.
	 */
	public static void initialize(LockApp app) {
		File dir = FileStorage.getInstance().getExternalDir("Wallpaper");
		if (dir == null) {
			Logger.warn("DataInitializer", "no external storage, default paper not copied");
			return;
		}
		File paper = new File(dir, DEFAULT_PAPER);
		try {
			// FileOutputStream replaces any file of that name, so a later run writes the asset
			// again.
			copy(app.getAssets().open(DEFAULT_PAPER), paper);
		} catch (IOException e) {
			// A half-written file would show up among the local papers.
			paper.delete();
			Logger.error("DataInitializer", "default paper not copied", e);
			return;
		}
		LockSettings settings = LockSettings.getInstance();
		// Only an empty setting is filled, so a paper the user picked is kept.
		if (settings.getFirstPaper().length() == 0) {
			settings.setFirstPaper(paper.getAbsolutePath());
		}
	}

	/**
	 * Copies the stream into the file and closes the stream.
	 */
	public static void copy(InputStream in, File dest) throws IOException {
		try {
			OutputStream out = new FileOutputStream(dest);
			try {
				byte[] buf = new byte[8192];
				int n;
				// read returns -1 at the end of the stream, which stops the loop.
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
			} finally {
				// The nested finally closes out before in, and in is closed even when the file
				// can't be opened.
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
