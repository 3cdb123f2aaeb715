/*
 * Checks that CrashHandler, given an uncaught exception on a thread, writes one .txt report under
 * the crash folder. It must then pass the same exception on to the default handler that was set
 * when it was built.
 */
package com.syrorex.locker.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.lanvobex.cm.b.CrashHandler;
import com.lanvobex.cm.b.FileStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

	static class Recorder implements Thread.UncaughtExceptionHandler {
		Throwable got;

		public void uncaughtException(Thread t, Throwable e) {
			got = e;
		}
	}

	@Test
	public void crashOnThreadWritesReportAndReachesPreviousHandler() throws Exception {
		Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
		Recorder previous = new Recorder();
		CrashHandler handler;
		// The recorder is the default only while the handler is constructed, which is when the
		// handler must take its previous handler. The original default is restored straight after.
		Thread.setDefaultUncaughtExceptionHandler(previous);
		try {
			handler = new CrashHandler(RuntimeEnvironment.getApplication());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(installed);
		}
		final IllegalStateException boom = new IllegalStateException("boom on a worker");
		Thread t = new Thread("worker") {
			@Override
			public void run() {
				throw boom;
			}
		};
		// Set on this one thread only, so the process-wide default is not involved.
		t.setUncaughtExceptionHandler(handler);
		t.start();
		t.join();

		assertSame(boom, previous.got);
		File[] reports = FileStorage.getInstance().getDir("crash").listFiles();
		assertEquals(1, reports.length);
		assertTrue(reports[0].getName().endsWith(".txt"));
		String text = new String(Files.readAllBytes(reports[0].toPath()), StandardCharsets.UTF_8);
		// The report must hold the version name, model, SDK level and the exception with its
		// stack. That stack contains this test class, because the exception was created here.
		assertTrue(text, text.contains("versionName = 1.0.3"));
		assertTrue(text, text.contains("MODEL = " + Build.MODEL));
		assertTrue(text, text.contains("VERSION.SDK_INT = " + Build.VERSION.SDK_INT));
		assertTrue(text, text.contains("IllegalStateException: boom on a worker"));
		assertTrue(text, text.contains("at " + getClass().getName()));
	}
}
