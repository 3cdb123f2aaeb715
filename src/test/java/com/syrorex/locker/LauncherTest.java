package com.syrorex.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.syrorex.locker.ui.LockApp;
import com.syrorex.locker.ui.SettingAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void launcherFromManifestShowsSettingsRows() {
		assertEquals(LockApp.class, RuntimeEnvironment.getApplication().getClass());
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.syrorex.locker");
		ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(main, 0);
		assertEquals(SettingAct.class.getName(), ri.activityInfo.name);

		Activity act = Robolectric.buildActivity(SettingAct.class).setup().get();
		int[] rows = { R.id.lockEnabled, R.id.textColor, R.id.lockAlpha, R.id.moreScreen,
				R.id.changeCurrentPaper, R.id.chooseBlockApps, R.id.feedBack, R.id.about };
		for (int id : rows) {
			View row = act.findViewById(id);
			assertNotNull(row);
			assertEquals(View.VISIBLE, row.getVisibility());
		}
	}
}
