package com.syrorex.locker.receiver;

import com.syrorex.locker.ui.LockAct;

// SKELETON: to be written (issue 6)
public class CallStateListener {
	public CallStateListener(LockAct act) { throw new UnsupportedOperationException("skeleton"); }
	public int getCallState2() { throw new UnsupportedOperationException("skeleton"); }
	public void startListening() { throw new UnsupportedOperationException("skeleton"); }
	public void stopListening() { throw new UnsupportedOperationException("skeleton"); }
}
