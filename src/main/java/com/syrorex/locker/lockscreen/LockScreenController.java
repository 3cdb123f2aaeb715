/*
 * Runs the lock screen that LockAct shows. The constructor registers a LockScreenReceiver for
 * clock ticks and badge counts, which destroy must undo. show rebuilds all views from
 * LockSettings, loads the wallpapers and sets the time and badges, and hide returns them to rest
 * between shows. Keypad input goes from KeypadListener to onKeyInput, then to the unlock listener
 * stored by setUnlockListener.
 */
package com.syrorex.locker.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.CallLog;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrorex.locker.R;
import com.syrorex.locker.callback.ActionCallback;
import com.syrorex.locker.config.LockSettings;
import com.syrorex.locker.service.NotifyCountService;
import com.syrorex.locker.ui.LockAct;
import com.syrorex.locker.view.HorizontalPagerLayout;
import com.syrorex.locker.view.KeyBoardLayout;
import com.syrorex.locker.view.NotifyView;
import com.syrorex.locker.view.UnlockSlideLayout;

import java.util.Date;
import java.util.Map;

/**
 * Builds the lock screen in LockAct's container from the settings and drives it: wallpaper,
 * time, badges, the slide and, with a password, the keypad below the slide's face.
 */
public class LockScreenController {

	/**
	 * Queried for unread messages; without the permission countRows gives 0.
	 */
	static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");

	final LockAct activity;
	private final ViewGroup container;
	private final LockScreenReceiver receiver;
	private ActionCallback unlockListener;

	private HorizontalPagerLayout pager;
	private UnlockSlideLayout slide;
	private KeyBoardLayout keypad;
	private TextView timeView;
	private TextView dateView;
	private NotifyView notifyView;
	private Bitmap paper;
	private Bitmap paper2;
	/**
	 * Read at each show; empty means the slide alone unlocks.
	 */
	String password = "";

	public LockScreenController(LockAct act) {
		activity = act;
		container = (ViewGroup) act.findViewById(R.id.container);
		receiver = new LockScreenReceiver(this);
		IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		filter.addAction(NotifyCountService.ACTION_COUNT);
		// The flag exists from Android 13; with it, system broadcasts such as TIME_TICK still
		// arrive, while ACTION_COUNT is only accepted from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			act.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			act.registerReceiver(receiver, filter);
		}
	}

	public void setUnlockListener(ActionCallback cb) {
		// Must be set before show, which hands the stored value to the slide; after that, a new
		// value reaches the slide only through onKeyInput.
		unlockListener = cb;
	}

	/**
	 * Builds the lock anew from the settings, so a scroll left by the last unlock can't carry
	 * over.
	 */
	public void show() {
		LockSettings settings = LockSettings.getInstance();
		// Views go first so none still draws a bitmap when recycleBitmaps frees it.
		container.removeAllViews();
		recycleBitmaps();
		LayoutInflater inflater = LayoutInflater.from(activity);
		inflater.inflate(R.layout.lock_screen, container, true);
		pager = (HorizontalPagerLayout) container.findViewById(R.id.lock_pager);
		slide = (UnlockSlideLayout) container.findViewById(R.id.lock_slide);
		// One face for each entry of R.array.LockStyle.
		int face = settings.getLockStyle() == 1 ? R.layout.lock_style_bottom
				: R.layout.lock_style_top;
		inflater.inflate(face, slide, true);
		timeView = (TextView) slide.findViewById(R.id.lock_time);
		dateView = (TextView) slide.findViewById(R.id.lock_date);
		notifyView = (NotifyView) slide.findViewById(R.id.lock_notify);

		// The setting is a transparency: 0 shows the wallpaper opaque.
		int alpha = 255 - settings.getPaperAlpha();
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		ImageView paperView = (ImageView) container.findViewById(R.id.lock_paper);
		paper = loadPaper(settings.getFirstPaper(), dm);
		paperView.setImageBitmap(paper);
		paperView.setAlpha(alpha);
		ImageView paper2View = (ImageView) container.findViewById(R.id.lock_paper2);
		if (settings.isLockScreens()) {
			paper2 = loadPaper(settings.getPaper2(), dm);
			paper2View.setImageBitmap(paper2);
			paper2View.setAlpha(alpha);
		} else {
			// Without a second screen the pager is left with one page.
			pager.removeView(paper2View);
		}

		int color = settings.getLockColorArgb();
		timeView.setTextColor(color);
		dateView.setTextColor(color);
		((TextView) slide.findViewById(R.id.lock_hint)).setTextColor(color);
		updateTime();
		updateBadges();

		password = settings.getLockPwd();
		// Cleared so toggleKeypad and hide ignore the keypad of a previous show.
		keypad = null;
		if (password.length() == 0) {
			slide.setUnlockListener(unlockListener);
		} else {
			// The keypad is the slide's second child: sliding up brings it up instead of
			// unlocking, and the slide gets the unlock listener only for the right digits.
			keypad = new KeyBoardLayout(activity);
			keypad.setInputMode(KeyBoardLayout.MODE_LOCK);
			keypad.setKeyboardListener(new KeypadListener(this));
			slide.addView(keypad, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * Back to the first state: first page, slide at rest, keypad cleared and out of sight.
	 */
	public void hide() {
		// Before the first show nothing is built, and after destroy slide is null, so the call
		// does nothing.
		if (slide == null) {
			return;
		}
		pager.scrollToPage(0);
		slide.scrollTo(0, 0);
		// The slide's scroll may still be on its way up: it must not unlock again. show sets the
		// listener anew.
		slide.setUnlockListener(null);
		if (keypad != null) {
			keypad.reset();
		}
	}

	public void destroy() {
		// Pairs with the registration in the constructor; nulling the views makes a late tick or
		// count broadcast do nothing.
		activity.unregisterReceiver(receiver);
		container.removeAllViews();
		recycleBitmaps();
		slide = null;
		keypad = null;
		notifyView = null;
		timeView = null;
	}

	/**
	 * Equal digits unlock; a wrong entry as long as the password is cleared and refused.
	 */
	void onKeyInput(KeyBoardLayout board, String data) {
		// With password "1234": "12" waits for more digits, "1243" is cleared with the kb_error
		// toast, and "1234" unlocks.
		if (data.equals(password)) {
			// The listener is attached only now, so the animation that follows reports the unlock.
			slide.setUnlockListener(unlockListener);
			slide.startUnlockAnimation();
		} else if (data.length() >= password.length()) {
			board.clearInput();
			UiUtils.showToast(activity, activity.getString(R.string.kb_error));
		}
	}

	/**
	 * Scrolls the slide so the keypad shows, or back to the face with the entry cleared.
	 */
	void toggleKeypad(boolean show) {
		if (keypad == null) {
			return;
		}
		if (show) {
			// Lines up the keypad's bottom with the slide's: a keypad bottom of 1800 in a slide
			// 1200 high scrolls by 600.
			slide.scrollTo(0, keypad.getBottom() - slide.getHeight());
		} else {
			slide.scrollTo(0, 0);
			keypad.reset();
		}
	}

	void updateTime() {
		if (timeView == null) {
			return;
		}
		Date now = new Date();
		// getTimeFormat follows the device's 12 or 24-hour setting.
		timeView.setText(DateFormat.getTimeFormat(activity).format(now));
		dateView.setText(DateFormat.format(activity.getString(R.string.lock_date_format), now));
	}

	/**
	 * A count from NotifyCountService for one app; 0 removes its badge.
	 */
	void updateBadge(String packageName, int count) {
		// A count broadcast without a package is dropped.
		if (notifyView != null && packageName != null) {
			notifyView.updateBadge(count, packageName);
		}
	}

	/**
	 * Badge 0 is the unread SMS, badge 1 the missed calls; then one badge for each app with
	 * notifications.
	 */
	private void updateBadges() {
		// Unread SMS are the inbox rows whose read column is 0.
		notifyView.setBadgeCount(0, countRows(SMS_INBOX, "read = ?", new String[] { "0" }));
		// A missed call counts while its NEW flag is 1, that is, while it has not been
		// acknowledged.
		notifyView.setBadgeCount(1, countRows(CallLog.Calls.CONTENT_URI, CallLog.Calls.TYPE
				+ " = ? AND " + CallLog.Calls.NEW + " = ?",
				new String[] { String.valueOf(CallLog.Calls.MISSED_TYPE), "1" }));
		// The fresh NotifyView knows none of the earlier counts, so the service's current ones are
		// applied again.
		for (Map.Entry<String, Integer> e : NotifyCountService.getCounts().entrySet()) {
			notifyView.updateBadge(e.getValue(), e.getKey());
		}
	}

	/**
	 * 0 when the provider is missing or its permission is not granted.
	 */
	private int countRows(Uri uri, String selection, String[] args) {
		Cursor c = null;
		try {
			// Only _id is asked for, since only the row count is used.
			c = activity.getContentResolver().query(uri, new String[] { "_id" }, selection,
					args, null);
			return c == null ? 0 : c.getCount();
		} catch (SecurityException e) {
			return 0;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	private Bitmap loadPaper(String path, DisplayMetrics dm) {
		// No path means no wallpaper: the ImageView gets null and shows nothing.
		if (path == null || path.length() == 0) {
			return null;
		}
		// Using the screen size as the target decodes an image at least as large as the display.
		return BitmapLoader.decodeSampled(path, dm.widthPixels, dm.heightPixels);
	}

	private void recycleBitmaps() {
		if (paper != null) {
			paper.recycle();
			// Nulled so a second call, as from show and then destroy, doesn't recycle twice.
			paper = null;
		}
		if (paper2 != null) {
			paper2.recycle();
			paper2 = null;
		}
	}
}
