/*
 * Test helpers. resetSingleton replaces a static singleton field with a fresh object from the
 * type's no-argument constructor, even a private one. idleUntil runs the main looper again and
 * again until a condition holds or the time runs out.
 */
package com.syrorex.locker;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syrorex.locker.config.LockSettings;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Robolectric builds a new application for every test but keeps the static fields of the app's
 * classes: the singletons are pointed at the current application here.
 */
public final class TestSupport {

	private TestSupport() {
	}

	/** LockSettings reads the preferences of the application that was current when it was made. */
	public static void resetSettings() {
		resetSingleton(LockSettings.class, "instance");
	}

	public static void resetSingleton(Class<?> type, String field) {
		try {
			Constructor<?> c = type.getDeclaredConstructor();
			c.setAccessible(true);
			Field f = type.getDeclaredField(field);
			f.setAccessible(true);
			// The field gets a new object rather than null, so the type's own lazy creation does
			// not run; the type must have a no-argument constructor.
			f.set(null, c.newInstance());
		} catch (ReflectiveOperationException e) {
			// Any reflection failure becomes a test failure.
			throw new AssertionError(e);
		}
	}

	/**
	 * Runs the main looper until the condition holds: answers from worker threads (Volley, the
	 * app's own threads) are posted to it one at a time.
	 */
	public static void idleUntil(BooleanSupplier condition, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			// Each pass runs everything queued so far and then checks; the 10 ms sleep between
			// passes gives worker threads time to post.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// The timeout is checked only after a pass, so even a 0 ms timeout checks the
			// condition once.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in " + timeoutMs + " ms");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
