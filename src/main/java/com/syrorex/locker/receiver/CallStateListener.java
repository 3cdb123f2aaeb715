/*
 * Registers a CallWatcher with TelephonyManager between startListening and stopListening, and
 * sends LockAct to the background on any non-idle call state.
 */
package com.syrorex.locker.receiver;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.syrorex.locker.ui.LockAct;

/**
 * Follows the phone's call state for LockAct: a call that rings or is taken while listening sends
 * the lock to the background.
 */
public class CallStateListener {

	final LockAct activity;
	private final TelephonyManager telephony;
	private final PhoneStateListener callWatcher;
	/**
	 * Keeps start and stop from registering or unregistering twice.
	 */
	private boolean listening;

	public CallStateListener(LockAct act) {
		activity = act;
		telephony = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);
		// Made once, so stopListening unregisters the same object that startListening registered.
		callWatcher = new CallWatcher(this);
	}

	/**
	 * TelephonyManager.CALL_STATE_IDLE, _RINGING or _OFFHOOK.
	 */
	public int getCallState() {
		return telephony.getCallState();
	}

	public void startListening() {
		if (!listening) {
			listening = true;
			telephony.listen(callWatcher, PhoneStateListener.LISTEN_CALL_STATE);
		}
	}

	public void stopListening() {
		if (listening) {
			listening = false;
			telephony.listen(callWatcher, PhoneStateListener.LISTEN_NONE);
		}
	}

	void onCallState(int state) {
		// A state that arrives after stopListening is ignored, and IDLE never moves the lock.
		if (listening && state != TelephonyManager.CALL_STATE_IDLE) {
			activity.moveToBackground();
		}
	}
}
