/*
 * Callback given the WSwitch and its new checked state.
 */
package com.syrorex.locker.view;

public interface OnSwitchCheckListener {

	public void onCheckedChanged(WSwitch w, boolean checked);

}
