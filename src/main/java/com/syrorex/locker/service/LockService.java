package com.syrorex.locker.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

// SKELETON: to be written (issues 6, 7)
public class LockService extends Service {
	public IBinder onBind(Intent intent) { throw new UnsupportedOperationException("skeleton"); }
}
