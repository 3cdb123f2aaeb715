/*
 * Stores lock-screen settings in the private "lockcfg" preferences file through one shared
 * instance. Each setter writes its key and commits synchronously, and each getter reads the key
 * back with a fixed default. The cached flag is the only setting kept in memory, so it resets when
 * the process restarts. The instance is created when the class loads, so LockApp.getInstance()
 * must already return the application by then.
 */
package com.syrorex.locker.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.syrorex.locker.ui.LockApp;
import com.lanvobex.cm.b.Logger;

public class LockSettings {

	private static LockSettings instance = new LockSettings();
	private SharedPreferences prefs;
	/**
	 * Not persisted; starts false in every new process.
	 */
	private boolean cached;

	private LockSettings() {
		prefs = LockApp.getInstance().getSharedPreferences("lockcfg", Context.MODE_PRIVATE);
	}

	public static LockSettings getInstance() {
		return instance;
	}

	public void setLockStyle(int style) {
		// commit() blocks until the write is stored, and its boolean result is ignored here, as in
		// every setter.
		prefs.edit().putInt("keylockstyle", style).commit();
	}

	public void setLockPwd(String pwd) {
		prefs.edit().putString("keylockpwd", pwd).commit();
	}

	public void setCached(boolean cached) {
		this.cached = cached;
	}

	public void setPaperAlpha(int val) {
		prefs.edit().putInt("keypaperalpha", val).commit();
	}

	public void setFirstPaper(String path) {
		prefs.edit().putString("keylockfirstpaper", path).commit();
	}

	public void setLockEnabled(boolean e) {
		prefs.edit().putBoolean("keylockenable", e).commit();
	}

	public boolean isCached() {
		return cached;
	}

	public void setFontFirstAlpha(int val) {
		prefs.edit().putInt("keyfontfirstalpha", val).commit();
	}

	public void setPaper2(String path) {
		prefs.edit().putString("keylockpaper2", path).commit();
	}

	public void setLockScreens(boolean e) {
		prefs.edit().putBoolean("keylockscreens", e).commit();
	}

	public boolean isLockEnabled() {
		// Locking is on by default until setLockEnabled(false) is stored.
		return prefs.getBoolean("keylockenable", true);
	}

	public String getLockPwd() {
		String pwd = prefs.getString("keylockpwd", "");
		Logger.info("getLockPwd");
		return pwd;
	}

	public void setLockColor(int val) {
		prefs.edit().putInt("keylockcolor", val).commit();
	}

	public boolean isLockScreens() {
		return prefs.getBoolean("keylockscreens", false);
	}

	public int getLockStyle() {
		return prefs.getInt("keylockstyle", 0);
	}

	public int getPaperAlpha() {
		return prefs.getInt("keypaperalpha", 0);
	}

	public int getFontFirstAlpha() {
		return prefs.getInt("keyfontfirstalpha", 0);
	}

	public int getLockColorArgb() {
		// For example, a font alpha of 55 gives 255 - 55 = 200 (0xC8) as the top byte. A value of
		// 256 gives -1, which the mask turns into 0xFF.
		int alph = (((255 - getFontFirstAlpha()) & 0xFF) << 24);
		// Only the RGB part of the stored colour is kept. With no stored colour it is white, so
		// with the default font alpha of 0 the result is 0xFFFFFFFF.
		int c = (prefs.getInt("keylockcolor", 0xFFFFFFFF) & 0x00FFFFFF);
		return (alph | c);
	}

	public String getPaper2() {
		return prefs.getString("keylockpaper2", "");
	}

	public String getFirstPaper() {
		return prefs.getString("keylockfirstpaper", "");
	}

	public boolean isDefaultPaperCopied() {
		// Stays false until markDefaultPaperCopied runs, and no method here sets it back.
		return prefs.getBoolean("defaultpapercopy", false);
	}

	public void markDefaultPaperCopied() {
		prefs.edit().putBoolean("defaultpapercopy", true).commit();
	}

}
