/*
 * Robolectric test of AppPickAct. It installs three fake packages, marks one as watched in
 * AppMonitor, opens the chooser and checks the row order: watched first, then the rest in Collator
 * order. It then switches two apps, presses Back, reads AppMonitor back from storage to check the
 * saved flags, and opens a new chooser to check the new order.
 */
package com.syrorex.locker.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syrorex.locker.R;
import com.syrorex.locker.TestSupport;
import com.syrorex.locker.service.AppMonitor;
import com.syrorex.locker.ui.AppPickAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The chooser of locked apps. */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

	private Application app;

	@Before
	public void setUp() {
		// The same reset runs again mid-test, before AppMonitor is read back.
		LockTests.reset();
		app = RuntimeEnvironment.getApplication();
		install("com.example.zoo", "Zoo");
		install("com.example.abc", "abc");
		install("com.example.mail", "Mail");
	}

	private void install(String packageName, String label) {
		PackageInfo pi = new PackageInfo();
		pi.packageName = packageName;
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = packageName;
		// The label becomes the row title. The lower-case "abc" checks the use of Collator: raw
		// character order would put "Mail" before "abc", while Collator puts "abc" first.
		pi.applicationInfo.nonLocalizedLabel = label;
		shadowOf(app.getPackageManager()).installPackage(pi);
	}

	/** Opens the chooser and waits for the loader and its progress dialog. */
	private ListView openChooser(AppPickAct act) {
		final ListView list = (ListView) act.findViewById(R.id.list);
		// Waits until the loader has filled the list and its progress dialog has closed; a dialog
		// must already have been shown, since getLatestDialog is used without a null check.
		TestSupport.idleUntil(() -> list.getAdapter().getCount() > 0
				&& !ShadowDialog.getLatestDialog().isShowing(), 5000);
		return list;
	}

	private static List<View> rows(ListView list) {
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// getView without a convertView builds each row fresh, whatever the ListView has laid
			// out.
			rows.add(list.getAdapter().getView(i, null, list));
		}
		return rows;
	}

	private static String title(View row) {
		return ((TextView) row.findViewById(R.id.app_title)).getText().toString();
	}

	private static void tapSwitch(ListView list, String label) {
		for (View row : rows(list)) {
			if (title(row).equals(label)) {
				View sw = row.findViewById(R.id.app_switch);
				long t = SystemClock.uptimeMillis();
				// A down and an up at the same point, 50 ms apart, make the tap the switch reacts
				// to.
				sw.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
				sw.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
				return;
			}
		}
		throw new AssertionError("no row " + label);
	}

	@Test
	public void lockedAppsComeFirstThenByNameAndSwitchesAreSavedOnBack() {
		// Saved before the activity starts, so the chooser loads Zoo as watched.
		AppMonitor.getInstance(app).setFlag("com.example.zoo", 5);
		AppMonitor.getInstance(app).save();

		AppPickAct act = Robolectric.buildActivity(AppPickAct.class).setup().get();
		ListView list = openChooser(act);
		Dialog progress = ShadowDialog.getLatestDialog();
		// The latest dialog must be the progress dialog shown while loading.
		assertTrue(progress instanceof ProgressDialog);
		List<String> titles = new ArrayList<String>();
		for (View row : rows(list)) {
			titles.add(title(row));
		}
		assertEquals("Zoo", titles.get(0));
		List<String> rest = new ArrayList<String>(titles.subList(1, titles.size()));
		assertTrue(rest.contains("abc") && rest.contains("Mail"));
		List<String> sorted = new ArrayList<String>(rest);
		Collections.sort(sorted, Collator.getInstance());
		// With "abc" and "Mail" left, Collator order is abc, then Mail.
		assertEquals(sorted, rest);

		// Mail is switched on and Zoo off; pressing Back must save both.
		tapSwitch(list, "Mail");
		tapSwitch(list, "Zoo");
		act.onBackPressed();

		LockTests.reset();
		AppMonitor loaded = AppMonitor.getInstance(app);
		// A switched-on app is expected to be stored with flag 5.
		assertEquals(5, loaded.getFlag("com.example.mail"));
		assertFalse(loaded.isWatched("com.example.zoo"));
		// A switched-off app is stored as 0, which setFlag turns into no entry at all.
		assertEquals(0, loaded.getFlag("com.example.zoo"));

		// A new chooser shows the saved flags: Mail now leads.
		AppPickAct again = Robolectric.buildActivity(AppPickAct.class).setup().get();
		// Mail, now the only watched app, comes first.
		assertEquals("Mail", title(rows(openChooser(again)).get(0)));
	}
}
