/*
 * Helpers the lock tests share: reset clears global state, idle and frames advance the main looper
 * with or without drawing, and drag and dragX send a five-event touch gesture to a root view.
 */
package com.syrorex.locker.lock;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.syrorex.locker.TestSupport;
import com.syrorex.locker.service.AppMonitor;

import java.lang.reflect.Field;
import java.time.Duration;

/** Shared steps of the lock tests. */
final class LockTests {

	private LockTests() {
	}

	/** Settings and the app monitor are read again from the current application. */
	static void reset() {
		TestSupport.resetSettings();
		try {
			// AppMonitor keeps a static instance; nulling it by reflection makes the next
			// getInstance build a new one for the current application, and a missing field fails
			// the test.
			Field f = AppMonitor.class.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper for ms of (Robolectric) time: frames, delayed posts, polls. */
	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Idles and draws the window every 16 ms, as the screen would: the slide and the pager
	 * animate only while they are drawn.
	 */
	static void frames(View root, long ms) {
		// The root must already be laid out: a zero width or height makes createBitmap throw.
		Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(),
				Bitmap.Config.ARGB_8888));
		// For example 1000 ms draws 63 frames, at t = 0, 16, ..., 992.
		for (long t = 0; t < ms; t += 16) {
			idle(16);
			root.draw(canvas);
		}
	}

	/**
	 * A finger put down at fromY, moved to toY through the middle, held there (no fling), then
	 * lifted.
	 */
	static void drag(View root, float x, float fromY, float toY) {
		move(root, x, fromY, x, toY);
	}

	/**
	 * The horizontal form of drag, at a fixed y.
	 */
	static void dragX(View root, float fromX, float toX, float y) {
		move(root, fromX, y, toX, y);
	}

	private static void move(View root, float x0, float y0, float x1, float y1) {
		// All five events share one down time.
		long t = SystemClock.uptimeMillis();
		float[] f = { 0, 0.5f, 1, 1, 1 };
		// Down at the start, halfway at 20 ms, at the end at 40 ms, again at the end at 300 ms,
		// then up: the 260 ms hold brings the velocity near zero, so the release is no fling.
		long[] at = { 0, 20, 40, 300, 300 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE,
				MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < f.length; i++) {
			MotionEvent ev = MotionEvent.obtain(t, t + at[i], actions[i], x0 + (x1 - x0) * f[i],
					y0 + (y1 - y0) * f[i], 0);
			root.dispatchTouchEvent(ev);
			// The event goes back to the pool after dispatch, so views must not hold on to it.
			ev.recycle();
		}
	}
}
