/*
 * Runs LockApp.onCreate three times against one Wallpaper folder. On a cleared "lockcfg" store it
 * copies the default_paper.png asset there byte for byte and makes the copy the first paper. A
 * rerun after the copy is deleted must not copy again. With the "defaultpapercopy" entry removed,
 * a first paper already set to /mine.png is kept.
 */
package com.syrorex.locker.paper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.syrorex.locker.config.LockSettings;
import com.syrorex.locker.ui.LockApp;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

	@Test
	public void firstStartCopiesDefaultPaperOnce() throws Exception {
		File dir = Papers.mount();
		LockApp app = (LockApp) LockApp.getInstance();
		// a fresh install: nothing stored yet
		app.getSharedPreferences("lockcfg", 0).edit().clear().commit();
		app.onCreate();
		// The copy runs on a startup thread, so every onCreate is followed by a join before
		// anything is checked.
		Papers.joinStartup();
		File copied = new File(dir, "default_paper.png");
		InputStream asset = app.getAssets().open("default_paper.png");
		assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(copied.toPath()));
		assertEquals(copied.getPath(), LockSettings.getInstance().getFirstPaper());

		copied.delete();
		app.onCreate();
		Papers.joinStartup();
		assertFalse(copied.exists());

		// a first paper the user chose stays
		app.getSharedPreferences("lockcfg", 0).edit().remove("defaultpapercopy").commit();
		LockSettings.getInstance().setFirstPaper("/mine.png");
		app.onCreate();
		Papers.joinStartup();
		assertEquals("/mine.png", LockSettings.getInstance().getFirstPaper());
	}
}
