/*
 * Single-method callback with no arguments or result that signals completion through onDone.
 */
package com.syrorex.locker.callback;

public interface ActionCallback {
	void onDone();
}
