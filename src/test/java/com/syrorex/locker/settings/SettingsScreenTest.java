/*
 * Drives SettingAct the way a finger would. Rows open pages in its container, and toggles,
 * password fields, the colour grid and the seek bars change LockSettings. Back returns to the
 * rows, whose second lines show the saved values. Leaving the lock page with the lock off stops
 * LockService and disables BootReceiver, and switching it back on reverses both.
 */
package com.syrorex.locker.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.syrorex.locker.R;
import com.syrorex.locker.TestSupport;
import com.syrorex.locker.config.LockSettings;
import com.syrorex.locker.receiver.BootReceiver;
import com.syrorex.locker.service.LockService;
import com.syrorex.locker.ui.SettingAct;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

	LockSettings settings;
	SettingAct act;

	@Before
	public void setUp() {
		// Settings are reset before each test, so the stored password starts empty.
		TestSupport.resetSettings();
		settings = LockSettings.getInstance();
	}

	void open() {
		act = Robolectric.buildActivity(SettingAct.class).setup().get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The view of the page in SettingAct's container. */
	View page() {
		return act.getFragmentManager().findFragmentById(R.id.container).getView();
	}

	void click(int id) {
		page().findViewById(id).performClick();
		idle();
	}

	void back() {
		act.onBackPressed();
		idle();
	}

	/**
	 * The second line of a row, android.R.id.text2, is where the row shows its current value.
	 */
	CharSequence second(int row) {
		return ((TextView) page().findViewById(row).findViewById(android.R.id.text2)).getText();
	}

	/**
	 * Sends a real down and up at (5, 5) inside the view instead of performClick, so views that
	 * act on touch events get a full gesture.
	 */
	static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	/**
	 * Fills the password (text1) and its repeat (text2) on the password page, then presses button1
	 * to save.
	 */
	void savePwd(String pwd, String repeat) {
		((TextView) page().findViewById(android.R.id.text1)).setText(pwd);
		((TextView) page().findViewById(android.R.id.text2)).setText(repeat);
		click(android.R.id.button1);
	}

	int bootReceiverState() {
		return act.getPackageManager().getComponentEnabledSetting(
				new ComponentName(act, BootReceiver.class));
	}

	void assertService(Intent i) {
		assertEquals(LockService.class.getName(), i.getComponent().getClassName());
	}

	@Test
	public void lockSwitchAndPasswordThenBackStopsAndStartsTheLock() {
		open();
		// Opening the settings screen starts LockService.
		assertService(shadowOf(act.getApplication()).getNextStartedService());
		click(R.id.lockEnabled);
		tap(page().findViewById(android.R.id.toggle));
		// The switch is saved at once, but the service and the receiver change only when the page
		// is left.
		assertFalse(settings.isLockEnabled());
		assertEquals(act.getString(R.string.disabled), second(R.id.set_lock).toString());

		click(R.id.set_lock_pwd);
		savePwd("2580", "2580");
		assertEquals("2580", settings.getLockPwd());
		assertEquals(act.getString(R.string.set_lock_pwd_set), second(R.id.set_lock_pwd).toString());

		// Back with the lock off must show Off on the row, stop LockService and disable
		// BootReceiver in the package manager.
		back();
		assertEquals("Off", second(R.id.lockEnabled).toString());
		assertService(shadowOf(act.getApplication()).getNextStoppedService());
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, bootReceiverState());

		click(R.id.lockEnabled);
		tap(page().findViewById(android.R.id.toggle));
		// Switching the lock on again and going back starts the service and enables the receiver.
		back();
		assertTrue(settings.isLockEnabled());
		assertEquals("On", second(R.id.lockEnabled).toString());
		assertService(shadowOf(act.getApplication()).getNextStartedService());
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, bootReceiverState());
	}

	@Test
	public void passwordEmptyOrMismatchedIsRefusedAndPageStays() {
		open();
		click(R.id.lockEnabled);
		click(R.id.set_lock_pwd);
		// Each pair is a password and its repeat. Any empty field gives input_empty, and two
		// different non-empty ones give input_not_equal.
		String[][] refused = { { "", "" }, { "12", "" }, { "", "12" }, { "12", "13" } };
		String[] toasts = { act.getString(R.string.input_empty),
				act.getString(R.string.input_empty), act.getString(R.string.input_empty),
				act.getString(R.string.input_not_equal) };
		for (int i = 0; i < refused.length; i++) {
			savePwd(refused[i][0], refused[i][1]);
			// There is one more toast per refused pair, and button1 still present shows the page
			// stayed.
			assertEquals(i + 1, ShadowToast.shownToastCount());
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
			assertNotNull(page().findViewById(android.R.id.button1));
		}
		assertEquals("", settings.getLockPwd());
		// button2 leaves without saving and returns to the page holding the set_lock_pwd row.
		click(android.R.id.button2);
		assertNotNull(page().findViewById(R.id.set_lock_pwd));
	}

	@Test
	public void textColourPickSavesPaletteColourUnderFontAlpha() {
		settings.setFontFirstAlpha(55);
		open();
		click(R.id.textColor);
		GridView grid = (GridView) page().findViewById(android.R.id.list);
		assertEquals(16, grid.getAdapter().getCount());
		// a finger at the centre of the third square
		View cell = grid.getChildAt(2);
		float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Runs the looper through a full second of clock so the tap's delayed work is done. 255 -
		// 55 = 200 is 0xC8, the top byte expected.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// color_903 with the alpha 255 - 55
		assertEquals(0xC8E53935, settings.getLockColorArgb());
		Spanned label = (Spanned) second(R.id.textColor);
		ForegroundColorSpan span = label.getSpans(0, label.length(), ForegroundColorSpan.class)[0];
		assertEquals(0xC8E53935, span.getForegroundColor());
	}

	@Test
	public void moreScreensAndStyleAreSavedAndTheirRowsShowThem() {
		open();
		click(R.id.moreScreen);
		tap(page().findViewById(android.R.id.toggle));
		back();
		assertTrue(settings.isLockScreens());
		assertEquals("On", second(R.id.moreScreen).toString());
		// the style row is hidden by the code; its click is still the way in
		click(R.id.lockStyle);
		// button2 on the style page chooses the second style, stored as 1.
		click(android.R.id.button2);
		assertEquals(1, settings.getLockStyle());
		assertEquals(act.getString(R.string.set_style_two), second(R.id.lockStyle).toString());
	}

	static void pressRight(View bar, int times) {
		for (int i = 0; i < times; i++) {
			bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		}
	}

	@Test
	public void alphaBarsSaveAndShowPercent() {
		open();
		click(R.id.lockAlpha);
		// a key step is 1 of 255
		pressRight(page().findViewById(R.id.alphaBar), 128);
		pressRight(page().findViewById(R.id.fontBrightBar), 64);
		assertEquals(128, settings.getPaperAlpha());
		assertEquals(64, settings.getFontFirstAlpha());
		// 128/255 is 50.2% and 64/255 is 25.1%, both shown as whole percents.
		assertEquals("Wallpaper transparency: 50%",
				((TextView) page().findViewById(android.R.id.text1)).getText().toString());
		assertEquals("Text transparency: 25%",
				((TextView) page().findViewById(android.R.id.text2)).getText().toString());
		back();
		// The row shows both percents joined by four spaces.
		assertEquals("50%    25%", second(R.id.lockAlpha).toString());
	}

	@Test
	public void feedbackRowReachesItsStandIn() {
		open();
		click(R.id.feedBack);
		// The click must reach a FeedbackAgent that logs startFeedbackActivity under its tag, with
		// the calling activity's class name.
		assertEquals("startFeedbackActivity " + SettingAct.class.getName(),
				ShadowLog.getLogsForTag("FeedbackAgent").get(0).msg);
	}
}
