package com.syrorex.locker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// SKELETON: to be written (issue 6)
public class BootReceiver extends BroadcastReceiver {
	public void onReceive(Context context, Intent intent) { throw new UnsupportedOperationException("skeleton"); }
}
