/*
 * Application object that sets up storage, crash handling and analytics at startup. On a first run
 * it marks the default wallpaper as copied and seeds data on a background thread. It also carries
 * one pending object between screens: takePending returns and clears it, so each value is read
 * once.
 */
package com.syrorex.locker.ui;

import com.lanvobex.cm.CmApplication;
import com.lanvobex.cm.b.CrashHandler;
import com.lanvobex.cm.b.FileStorage;
import com.syrorex.locker.config.LockSettings;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

public class LockApp extends CmApplication
{
	Object pending;
	
	
	public Object takePending(){
		Object obj = pending;
		pending = null;
		return obj;
	}
	
	public void setPending(Object obj){
		pending = obj;
	}
	
	@Override
	public void onCreate()
	{
        super.onCreate();
        FileStorage.getInstance().init(this, "Examplesoft/lock");
        // start exception handler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        MobclickAgent.updateOnlineConfig(this);
        AnalyticsConfig.enableEncrypt(true);
        if(!LockSettings.getInstance().isDefaultPaperCopied()){
        	LockSettings.getInstance().markDefaultPaperCopied();
        	new StartupThread(this).start();
        }
    }

}
