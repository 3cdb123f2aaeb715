package com.syrorex.locker.lockscreen;

import com.syrorex.locker.ui.LockApp;

// SKELETON: to be written (issue 5)
public class DataInitializer {
	public static void initialize(LockApp app) { throw new UnsupportedOperationException("skeleton"); }
}
