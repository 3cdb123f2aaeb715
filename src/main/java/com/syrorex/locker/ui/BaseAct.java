package com.syrorex.locker.ui;

import android.app.Activity;

/**
 * The app's screens share this base; they use only Activity's own members.
 */
public class BaseAct extends Activity {
}
