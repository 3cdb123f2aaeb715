/*
 * Drives LockAct and its views through Robolectric and checks what the lock shows and when it lets
 * the user in. launch() sets the activity up and runs the main looper, and the LockTests touch
 * helpers drag the slide or the pager. frames() then draws the window so their scroll animations
 * advance. Unlocking is seen as the task being moved to back, not as the activity finishing. Each
 * test starts from LockTests.reset, so LockSettings changes such as the password, style or screens
 * never carry into the next test.
 */
package com.syrorex.locker.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrorex.locker.R;
import com.syrorex.locker.config.LockSettings;
import com.syrorex.locker.service.NotifyCountService;
import com.syrorex.locker.ui.LockAct;
import com.syrorex.locker.view.FlowLayout;
import com.syrorex.locker.view.KeyBoardLayout;
import com.syrorex.locker.view.NotifyView;
import com.syrorex.locker.view.UnlockSlideLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import standin.PhoneProviders;

/**
 * The lock screen, its badges, the lock style and more screens: what LockAct shows and how it lets
 * the user in.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

	@Before
	public void setUp() {
		// Clears settings and the AppMonitor singleton, so defaults are read again from this
		// test's application.
		LockTests.reset();
	}

	private static ActivityController<LockAct> launch() {
		// setup() runs create, start and resume and lays the window out; the 100 ms idle then lets
		// delayed posts run, so view heights are ready when a test reads them.
		ActivityController<LockAct> c = Robolectric.buildActivity(LockAct.class).setup();
		LockTests.idle(100);
		return c;
	}

	private static boolean movedBack(Activity act) {
		// The shadow records moveTaskToBack, which both the unlock path and the call path are
		// checked through.
		return shadowOf(act).isTaskMovedToBack();
	}

	private static ViewGroup slide(Activity act) {
		return (ViewGroup) act.findViewById(R.id.lock_slide);
	}

	/** A finger from the bottom of the lock to its top. */
	private static void slideUp(Activity act) {
		// The drag starts 2 px above the bottom so the down event lands inside the slide, and ends
		// at y 0, a move of the full height; the assertion stops a run before layout, where a zero
		// height would make the drag do nothing.
		int h = slide(act).getHeight();
		assertTrue(h > 0);
		LockTests.drag(act.getWindow().getDecorView(), 100, h - 2, 0);
	}

	@Test
	public void slidingUpUnlocksAndBackDoesNothing() {
		LockAct act = launch().get();
		// Back is swallowed: the lock must stay up.
		act.onBackPressed();
		assertFalse(act.isFinishing());
		int h = slide(act).getHeight();
		View root = act.getWindow().getDecorView();
		// A short slide falls back.
		LockTests.drag(root, 100, h - 2, h - 60);
		// After this 58 px drag the slide animates back to 0 while frames are drawn, and nothing
		// is moved to back.
		LockTests.frames(root, 1000);
		assertEquals(0, slide(act).getScrollY());
		assertFalse(movedBack(act));

		slideUp(act);
		LockTests.frames(root, 1000);
		assertTrue(movedBack(act));
		// Exactly one "onUnlock" line under tag "Logger": the unlock is reported once, though
		// frames keep being drawn after it.
		assertEquals(1, ShadowLog.getLogsForTag("Logger").stream()
				.filter(l -> l.msg.equals("onUnlock")).count());
	}

	@Test
	public void aSlideReportsItsUnlockOnceAndThenRests() {
		// A bare Activity hosts the slide alone, so the listener count depends on
		// UnlockSlideLayout and nothing else.
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		UnlockSlideLayout slide = new UnlockSlideLayout(act);
		// The child fills the slide, so the content is as tall as the layout it scrolls.
		slide.addView(new View(act), new LinearLayout.LayoutParams(-1, -1));
		act.setContentView(slide);
		// A one-element array acts as a counter the lambda can change.
		int[] done = { 0 };
		slide.setUnlockListener(() -> done[0]++);
		View root = act.getWindow().getDecorView();
		LockTests.idle(100);
		LockTests.drag(root, 100, slide.getHeight() - 2, 0);
		LockTests.frames(root, 1000);
		assertEquals(1, done[0]);
		// Once unlocked, the slide rests scrolled by its full height.
		assertEquals(slide.getHeight(), slide.getScrollY());
		shadowOf(slide).clearWasInvalidated();
		LockTests.frames(root, 100);
		// With the flag cleared, 100 ms more of drawn frames must not invalidate the slide again,
		// so its animation has stopped rather than redrawing on every frame.
		assertFalse(shadowOf(slide).wasInvalidated());
	}

	private static void type(KeyBoardLayout keypad, String digits) {
		ViewGroup keys = (ViewGroup) keypad.findViewById(R.id.keyboard);
		for (char c : digits.toCharArray()) {
			// Digit to key index, for example "2580" gives 1, 4, 7 and 10.
			int d = c - '0';
			// Keys run 1..9, a blank, 0, Del.
			keys.getChildAt(d == 0 ? 10 : d - 1).performClick();
		}
	}

	@Test
	public void withAPasswordTheSlideBringsUpTheKeypadAndOnlyTheRightDigitsUnlock() {
		// A password set before launch makes the slide stop at the keypad instead of unlocking.
		LockSettings.getInstance().setLockPwd("2580");
		LockAct act = launch().get();
		ViewGroup slide = slide(act);
		KeyBoardLayout keypad = (KeyBoardLayout) slide.getChildAt(1);

		slideUp(act);
		LockTests.idle(1000);
		assertFalse(movedBack(act));
		// The slide scrolls by exactly the keypad's height, bringing it fully into view.
		assertEquals(keypad.getHeight(), slide.getScrollY());
		// button3 sends the slide back to 0 and button2 brings the keypad up again.
		keypad.findViewById(android.R.id.button3).performClick();
		assertEquals(0, slide.getScrollY());
		keypad.findViewById(android.R.id.button2).performClick();
		assertEquals(keypad.getHeight(), slide.getScrollY());

		// A shorter entry waits; a wrong one as long as the password is refused and cleared.
		type(keypad, "25");
		// Two digits of a four-digit password give no toast yet.
		assertNull(ShadowToast.getLatestToast());
		// "25" plus "81" makes four digits, as long as "2580" but wrong, so kb_error shows and the
		// entry is cleared; the later "2580" therefore starts from an empty entry.
		type(keypad, "81");
		assertEquals(act.getString(R.string.kb_error), ShadowToast.getTextOfLatestToast());
		LockTests.idle(300);
		assertFalse(movedBack(act));
		type(keypad, "2580");
		LockTests.idle(300);
		assertTrue(movedBack(act));
	}

	@Test
	public void aCallSendsTheLockBack() {
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Off-hook before launch: the lock moves itself back as soon as it opens.
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertTrue(movedBack(launch().get()));

		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
		LockAct act = launch().get();
		assertFalse(movedBack(act));
		// Idle leaves the lock up; ringing while it shows sends it back.
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertTrue(movedBack(act));
	}

	private static String png(String name) throws Exception {
		// Writes a 60 x 90 RGB PNG into the files dir and returns its path, so the wallpaper
		// settings point at real, decodable files.
		File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
		ImageIO.write(new BufferedImage(60, 90, BufferedImage.TYPE_INT_RGB), "png", f);
		return f.getAbsolutePath();
	}

	private static boolean timeAboveBadges(Activity act) {
		// Compares the tops of the time and the badges; style 1 swaps their order.
		return act.findViewById(R.id.lock_time).getTop() < act.findViewById(R.id.lock_notify).getTop();
	}

	@Test
	public void styleMoreScreensWallpaperAndColourShowOnTheNextLock() throws Exception {
		ActivityController<LockAct> c = launch();
		LockAct act = c.get();
		assertTrue(timeAboveBadges(act));
		ViewGroup pager = (ViewGroup) act.findViewById(R.id.lock_pager);
		// By default the pager holds a single screen.
		assertEquals(1, pager.getChildCount());

		LockSettings s = LockSettings.getInstance();
		s.setLockStyle(1);
		s.setLockScreens(true);
		s.setFirstPaper(png("first.png"));
		s.setPaper2(png("second.png"));
		s.setPaperAlpha(55);
		s.setLockColor(0xFFE53935);
		s.setFontFirstAlpha(55);
		// Pause and resume are enough for the lock to pick up the new settings without a relaunch.
		c.pause().resume();
		LockTests.idle(100);

		assertFalse(timeAboveBadges(act));
		pager = (ViewGroup) act.findViewById(R.id.lock_pager);
		assertEquals(2, pager.getChildCount());
		assertNotNull(((ImageView) pager.getChildAt(1)).getDrawable());
		ImageView paper = (ImageView) act.findViewById(R.id.lock_paper);
		assertNotNull(paper.getDrawable());
		// Paper alpha 55 gives an image alpha of 255 - 55 = 200.
		assertEquals(200, paper.getImageAlpha());
		// Font alpha 55 replaces the colour's FF alpha with 255 - 55 = 200, which is 0xC8.
		assertEquals(0xC8E53935, ((TextView) act.findViewById(R.id.lock_time)).getCurrentTextColor());

		// A finger from right to left shows the second screen.
		int w = pager.getWidth();
		// Right edge to x 2 at y 200, held at the end so there is no fling.
		LockTests.dragX(act.getWindow().getDecorView(), w - 2, 2, 200);
		LockTests.frames(act.getWindow().getDecorView(), 500);
		assertEquals(pager.getChildAt(1).getLeft(), pager.getScrollX());
	}

	@Test
	public void aTapWhileTheScreensSnapLetsThemSettleOnAScreen() {
		LockSettings.getInstance().setLockScreens(true);
		LockAct act = launch().get();
		View root = act.getWindow().getDecorView();
		ViewGroup pager = (ViewGroup) act.findViewById(R.id.lock_pager);
		int w = pager.getWidth();
		// Past half the width: the snap to the second screen starts, and the tap comes before it ends.
		LockTests.dragX(root, w - 2, w / 2 - 10, 200);
		// The snap is still running when the tap comes.
		assertTrue(pager.getScrollX() < w);
		// Down, moves and up all at one point: a tap in mid-snap.
		LockTests.dragX(root, w - 10, w - 10, 200);
		LockTests.frames(root, 500);
		// The pager still ends on the second screen instead of stopping where the tap caught it.
		assertEquals(pager.getChildAt(1).getLeft(), pager.getScrollX());
	}

	private static StatusBarNotification post(NotifyCountService nls, String pkg, int id) {
		// Adds the notification to the shadow's active list, then finds it again in
		// getActiveNotifications to get the StatusBarNotification with its key, and delivers it to
		// onNotificationPosted as the system would; no match fails the test.
		Notification n = new Notification.Builder(RuntimeEnvironment.getApplication(), "lock")
				.setSmallIcon(R.drawable.ic_launcher).build();
		shadowOf(nls).addActiveNotification(pkg, id, n);
		for (StatusBarNotification sbn : nls.getActiveNotifications()) {
			if (sbn.getId() == id && sbn.getPackageName().equals(pkg)) {
				nls.onNotificationPosted(sbn);
				return sbn;
			}
		}
		throw new AssertionError();
	}

	private static String badge(NotifyView nv, int i) {
		// A badge must be visible; its count is read from text1.
		View b = nv.getChildAt(i);
		assertEquals(View.VISIBLE, b.getVisibility());
		return ((TextView) b.findViewById(android.R.id.text1)).getText().toString();
	}

	@Test
	public void badgesClearedAllAtOnceComeBackAndRowsWrapInsideThePadding() {
		Context ctx = RuntimeEnvironment.getApplication();
		NotifyView nv = new NotifyView(ctx);
		nv.updateBadge(2, "com.example.chat");
		nv.updateBadge(0, null);
		// A count, a clear of all with 0 and null, then a new count for the same package.
		nv.updateBadge(3, "com.example.chat");
		assertEquals(3, nv.getChildCount());
		// The view still has three children and the third reads "3": clearing all did not stop the
		// badge from coming back.
		assertEquals("3", badge(nv, 2));

		// 300 wide less 2 x 40 of padding holds two 100 px children a row; a wide one takes a row.
		FlowLayout flow = new FlowLayout(ctx);
		flow.setPadding(40, 0, 40, 0);
		for (int i = 0; i < 3; i++)
			flow.addView(new View(ctx), new ViewGroup.MarginLayoutParams(100, 50));
		View wide = new View(ctx);
		flow.addView(wide, new ViewGroup.MarginLayoutParams(-1, 50));
		// Exactly 300 wide, at most 1000 high.
		flow.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
		// The match-parent width (-1) resolves to 300 - 2 x 40 = 220.
		assertEquals(220, wide.getMeasuredWidth());
		// 100 + 100 fits in 220, the third child starts row two and the wide one takes row three:
		// 3 x 50 = 150.
		assertEquals(150, flow.getMeasuredHeight());
	}

	@Test
	public void badgesShowUnreadSmsMissedCallsAndEachAppsNotifications() {
		PhoneProviders.register();
		PhoneProviders.setUnreadSms(3);
		PhoneProviders.setMissedCalls(1);
		// The listener is created and connected before anything is posted.
		NotifyCountService nls = Robolectric.buildService(NotifyCountService.class).create().get();
		nls.onListenerConnected();
		post(nls, "com.example.chat", 1);
		post(nls, "com.example.chat", 2);
		try {
			NotifyView nv = (NotifyView) launch().get().findViewById(R.id.lock_notify);
			// Unread SMS (3), missed calls (1) and two notifications from one package (2), in that
			// order.
			assertEquals(3, nv.getChildCount());
			assertEquals("3", badge(nv, 0));
			assertEquals("1", badge(nv, 1));
			assertEquals("2", badge(nv, 2));

			// While the lock shows: a new app's notification adds a badge, removing it drops it.
			StatusBarNotification mail = post(nls, "com.example.mail", 3);
			// Idling lets the update reach the view.
			LockTests.idle(10);
			assertEquals("1", badge(nv, 3));
			// Cancelling first takes the notification out of the active list, so the count after
			// onNotificationRemoved no longer sees it.
			nls.cancelNotification(mail.getKey());
			nls.onNotificationRemoved(mail);
			LockTests.idle(10);
			assertEquals(3, nv.getChildCount());
		} finally {
			// Counts are zeroed and the listener disconnected even on failure, so later tests
			// don't see them.
			PhoneProviders.setUnreadSms(0);
			PhoneProviders.setMissedCalls(0);
			nls.onListenerDisconnected();
		}
	}
}
