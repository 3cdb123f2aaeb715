/*
 * Lock screen activity. On each resume it shows the lock view, unless a phone call is active, in
 * which case it moves its task to the back; unlocking also moves it to the back. A call-state
 * listener runs while the lock is shown. A cached flag in the settings is consumed once: it skips
 * starting the listener and keeps the listener running on leave. Back presses are ignored, and
 * losing focus collapses the status bar.
 */
package com.syrorex.locker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.view.WindowManager;

import com.syrorex.locker.R;
import com.syrorex.locker.callback.ActionCallback;
import com.syrorex.locker.config.LockSettings;
import com.syrorex.locker.lockscreen.LockScreenController;
import com.syrorex.locker.receiver.CallStateListener;
import com.syrorex.locker.service.LockService;
import com.lanvobex.cm.b.Logger;

import java.lang.reflect.Method;

public class LockAct extends Activity implements ActionCallback {

	private LockScreenController lockController;
	private CallStateListener callListener;

	@Override
	public void onBackPressed() {
		// DO NOTHING
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A no-title request must come before setContentView, so it is made before anything else.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);	
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock);
		lockController = new LockScreenController(this);
		lockController.setUnlockListener(this);
		callListener = new CallStateListener(this);
		Intent serv = new Intent(this, LockService.class);
		serv.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startService(serv);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		lockController.destroy();
		callListener.stopListening();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshLock();
	}

	@Override
	public void onDone() {
		Logger.info("onUnlock");
		moveToBackground();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Logger.info("onWindowFocusChanged " + hasFocus);
		if (!hasFocus) {
			// Invokes, with no arguments, the first declared method of the status bar service
			// whose name contains "collapse", so a pulled-down panel closes; failures are only
			// logged.
			Object sbservice = getSystemService("statusbar");
			if(sbservice == null) return;
			Method[] methods = sbservice.getClass().getDeclaredMethods();
			if (methods == null || methods.length == 0) {
				return;
			}
			for (Method f : methods) {
				if (f.getName().indexOf("collapse") >= 0) {
					f.setAccessible(true);
					try {
						f.invoke(sbservice);
					} catch (Exception e) {
						Logger.warn(LockAct.class.getSimpleName(),"statusbar error",e);
					}
					break;
				}
			}
		}
	}

	public void moveToBackground() {
		lockController.hide();
		moveTaskToBack(true);
		// While the cached flag is set, the call listener keeps running after the lock leaves.
		if (!LockSettings.getInstance().isCached()) {
			callListener.stopListening();
		}
	}

	public void refreshLock() {
		int st = callListener.getCallState();
		// Any non-idle state, ringing or off-hook, sends the lock to the back instead of covering
		// the call.
		if(st != TelephonyManager.CALL_STATE_IDLE) {
			moveToBackground();
		}
		else {
			lockController.show();
			sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
			// Clearing the flag here means it skips starting the listener for one show only.
			if (LockSettings.getInstance().isCached()) {
				LockSettings.getInstance().setCached(false);
			} else {
				callListener.startListening();
			}
		}
	}
}
