/*
 * Starts LockService or sends system broadcasts to the application, then reads what the shadow
 * application recorded as started activities and services. Each check consumes the next recorded
 * intent, so a null means nothing more was started since the previous check. The app-lock test
 * marks a package in AppMonitor and adds usage events to the shadow UsageStatsManager; the service
 * picks them up while the looper idles.
 */
package com.syrorex.locker.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;

import com.syrorex.locker.config.LockSettings;
import com.syrorex.locker.service.AppMonitor;
import com.syrorex.locker.service.LockService;
import com.syrorex.locker.ui.LockAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The lock on screen off, the app lock and the start on boot: what LockService and BootReceiver
 * start.
 */
@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {

	private Application app;

	@Before
	public void setUp() {
		LockTests.reset();
		app = RuntimeEnvironment.getApplication();
	}

	private void assertLockStarted() {
		// The next started activity must be LockAct, and it must carry NEW_TASK because it is
		// started from outside an activity.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(LockAct.class.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	private void screenOff() {
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// Idling lets the registered receivers run.
		LockTests.idle(10);
	}

	@Test
	public void screenOffShowsTheLockWhileTheServiceRunsAndTheLockIsOn() {
		// Only create is needed for screen off to reach the service.
		ServiceController<LockService> service = Robolectric.buildService(LockService.class).create();
		screenOff();
		assertLockStarted();

		// With the lock off, screen off starts nothing even though the service runs.
		LockSettings.getInstance().setLockEnabled(false);
		screenOff();
		assertNull(shadowOf(app).getNextStartedActivity());

		LockSettings.getInstance().setLockEnabled(true);
		// Once the service is destroyed, screen off starts nothing even with the lock on.
		service.destroy();
		screenOff();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void bootStartsTheServiceOnlyWhenTheLockIsOn() {
		// Default settings have the lock on, so boot starts LockService.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		LockTests.idle(10);
		assertEquals(LockService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());

		LockSettings.getInstance().setLockEnabled(false);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		LockTests.idle(10);
		assertNull(shadowOf(app).getNextStartedService());
	}

	/** The event is stamped with the wall clock, as the phone does: let it pass that ms. */
	private void toFront(String packageName) throws InterruptedException {
		UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
		shadowOf(usm).addEvent(packageName, System.currentTimeMillis(),
				UsageEvents.Event.ACTIVITY_RESUMED);
		Thread.sleep(2);
		// The 1000 ms idle gives the service time to see the event.
		LockTests.idle(1000);
	}

	@Test
	public void aWatchedAppComingToTheFrontIsLockedOncePerVisit() throws Exception {
		// Marks the package before the service starts.
		AppMonitor.getInstance(app).setFlag("com.example.mail", 5);
		Robolectric.buildService(LockService.class).create();

		// An unmarked package starts nothing.
		toFront("com.example.maps");
		assertNull(shadowOf(app).getNextStartedActivity());
		toFront("com.example.mail");
		assertLockStarted();

		// Unlocking shows the app again: the lock itself doesn't count as another app.
		toFront(app.getPackageName());
		toFront("com.example.mail");
		// Returning to the same watched app right after the lock counts as the same visit.
		assertNull(shadowOf(app).getNextStartedActivity());

		toFront("com.example.maps");
		// Another app in between ends the visit, so the watched app is locked again.
		toFront("com.example.mail");
		assertLockStarted();
	}
}
