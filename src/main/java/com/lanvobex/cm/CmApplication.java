/*
 * Stores the Application object in a static field from onCreate; getInstance returns null until
 * then.
 */
package com.lanvobex.cm;

import android.app.Application;

public class CmApplication extends Application {

	static CmApplication instance;

	public static CmApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

}
