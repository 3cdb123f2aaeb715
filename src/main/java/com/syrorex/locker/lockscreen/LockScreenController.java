package com.syrorex.locker.lockscreen;

import com.syrorex.locker.callback.ActionCallback;
import com.syrorex.locker.ui.LockAct;

// SKELETON: to be written (issue 6)
public class LockScreenController {
	public LockScreenController(LockAct act) { throw new UnsupportedOperationException("skeleton"); }
	public void setUnlockListener2(ActionCallback cb) { throw new UnsupportedOperationException("skeleton"); }
	public void show2() { throw new UnsupportedOperationException("skeleton"); }
	public void hide() { throw new UnsupportedOperationException("skeleton"); }
	public void destroy() { throw new UnsupportedOperationException("skeleton"); }
}
