/*
 * Forwards each call-state change from the telephony listener to the CallStateListener given at
 * construction; the phone number is dropped.
 */
package com.syrorex.locker.receiver;

import android.telephony.PhoneStateListener;

/**
 * Passes call-state changes to its CallStateListener.
 */
class CallWatcher extends PhoneStateListener {
	final CallStateListener listener;

	CallWatcher(CallStateListener l) {
		listener = l;
	}

	@Override
	public void onCallStateChanged(int state, String phoneNumber) {
		listener.onCallState(state);
	}
}
