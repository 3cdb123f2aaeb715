/*
 * Shared helpers for the wallpaper tests: they wait for the startup copy, mount external storage
 * over fresh settings, and write blank PNGs.
 */
package com.syrorex.locker.paper;

import android.os.Environment;

import com.lanvobex.cm.b.FileStorage;
import com.syrorex.locker.TestSupport;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.robolectric.shadows.ShadowEnvironment;

/** Storage and image files for the wallpaper tests. */
final class Papers {
	private Papers() {
	}

	/** Waits for LockApp's first-start thread, so it can't copy into storage mounted later. */
	static void joinStartup() throws InterruptedException {
		// Looks through all live threads by the simple name of their class and joins each
		// StartupThread found; with none running it returns at once.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getClass().getSimpleName().equals("StartupThread"))
				t.join();
	}

	/** Mounts external storage and returns the app's "Wallpaper" folder. */
	static File mount() throws InterruptedException {
		joinStartup();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		TestSupport.resetSettings();
		return FileStorage.getInstance().getExternalDir("Wallpaper");
	}

	static File png(File dir, String name, int w, int h) throws IOException {
		File f = new File(dir, name);
		// An all-black RGB image is enough, since the tests read only its size.
		ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", f);
		return f;
	}
}
