/*
 * Forwards keypad events to LockScreenController, which owns the password check and the slide's
 * scroll.
 */
package com.syrorex.locker.lockscreen;

import com.syrorex.locker.view.ExtendedKeyInputListener;
import com.syrorex.locker.view.KeyBoardLayout;

/**
 * Passes the lock keypad's digits and its two buttons to the controller.
 */
class KeypadListener implements ExtendedKeyInputListener {
	final LockScreenController controller;

	KeypadListener(LockScreenController c) {
		controller = c;
	}

	@Override
	public void onKeyInput(KeyBoardLayout boardView, String data) {
		controller.onKeyInput(boardView, data);
	}

	@Override
	public void onToggle(boolean show) {
		// true brings the keypad into view; false returns to the face and resets the entry.
		controller.toggleKeypad(show);
	}
}
