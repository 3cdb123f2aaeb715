/*
 * Robolectric test that starts from the manifest. It checks the application class and what its
 * onCreate set up, resets LockSettings and writes known values, and resolves the launcher intent
 * to SettingAct. It then builds that activity and compares each settings row's second text with
 * the expected caption.
 */
package com.syrorex.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import com.lanvobex.cm.b.CrashHandler;
import com.lanvobex.cm.b.FileStorage;
import com.syrorex.locker.config.LockSettings;
import com.syrorex.locker.ui.LockApp;
import com.syrorex.locker.ui.SettingAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void launcherFromManifestShowsSettingsRows() {
		assertEquals(LockApp.class, RuntimeEnvironment.getApplication().getClass());
		// LockApp.onCreate: storage, crash handler, analytics stand-ins
		assertTrue(FileStorage.getInstance().getDir("probe").isDirectory());
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
		assertFalse(ShadowLog.getLogsForTag("MobclickAgent").isEmpty());
		assertFalse(ShadowLog.getLogsForTag("AnalyticsConfig").isEmpty());

		// Reset first, so the values written next go to this test's application.
		TestSupport.resetSettings();
		LockSettings.getInstance().setLockEnabled(false);
		LockSettings.getInstance().setLockScreens(true);
		// The values array expects this alpha to show in the lockAlpha row as "50%    0%".
		LockSettings.getInstance().setPaperAlpha(128);

		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.syrorex.locker");
		ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(main, 0);
		assertEquals(SettingAct.class.getName(), ri.activityInfo.name);

		// setup() takes the activity through create, start and resume, so the rows are filled
		// before they are read.
		Activity act = Robolectric.buildActivity(SettingAct.class).setup().get();
		// Building SettingAct must log under this tag.
		assertFalse(ShadowLog.getLogsForTag("UmengUpdateAgent").isEmpty());
		assertEquals(View.GONE, act.findViewById(R.id.lockStyle).getVisibility());
		int[] rows = { R.id.lockEnabled, R.id.textColor, R.id.lockAlpha, R.id.moreScreen,
				R.id.changeCurrentPaper, R.id.chooseBlockApps, R.id.feedBack, R.id.about };
		// Each caption belongs to the row at the same index in rows; an empty string means that
		// row shows no second text.
		String[] values = { "Off", "Aa 12:00", "50%    0%", "On", "", "Choose the apps to lock",
				"", "Version 1.0.3" };
		for (int i = 0; i < rows.length; i++) {
			View row = act.findViewById(rows[i]);
			assertNotNull(row);
			assertEquals(View.VISIBLE, row.getVisibility());
			assertEquals(values[i],
					((TextView) row.findViewById(android.R.id.text2)).getText().toString());
		}
	}
}
