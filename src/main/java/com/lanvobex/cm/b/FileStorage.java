/*
 * Resolves app directories, preferring a named folder on external storage and falling back to the
 * app's internal files directory when external storage is not mounted. The one shared instance
 * needs init called first, since it sets both roots; until then getExternalDir, and so getDir,
 * throw IllegalStateException. Subdirectories are created when asked for.
 */
package com.lanvobex.cm.b;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileStorage {

	private static FileStorage instance = new FileStorage();

	public static FileStorage getInstance() {
		return instance;
	}

	private File externalDir;
	private File internalDir;

	private FileStorage() {
	}

	private void checkInitialized() {
		if (externalDir == null) {
			throw new IllegalStateException("FilePath must be init first !!");
		}
	}

	/**
	 * @return the externalDir 外部文件路径，如果外部存储不可用则为 null
	 */
	public File getExternalDir(final String name) {
		checkInitialized();
		// Returning null here is the signal getDir uses to switch to internal storage.
		if (!Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			return null;
		}
		if (name == null || name.length() == 0) {
			return externalDir;
		}
		File sub = new File(externalDir, name);
		sub.mkdirs();
		return sub;
	}

	public void init(final Context context, final String baseName) {
		if (baseName == null || baseName.length() == 0) {
			throw new NullPointerException("the arg baseName can't be Null");
		}
		externalDir = new File(Environment.getExternalStorageDirectory(),
				baseName);
		if (!externalDir.exists()) {
			externalDir.mkdirs();
		}
		internalDir = context.getFilesDir();
	}

	/**
	 *
	 * 如果在外部存储获取失败则在内部存储获取
	 *
	 */
	public File getDir(String name) {
		File sub = getExternalDir(name);
		if (sub == null) {
			// A null or empty name gives the internal root itself, matching how getExternalDir
			// returns its own root.
			if (name == null || name.length() == 0) {
				sub = this.internalDir;
			} else {
				sub = new File(this.internalDir, name);
				// Uses mkdir, so only the last level is created; a nested name needs its parent to
				// exist already.
				sub.mkdir();
			}
		}
		return sub;
	}

	public String getInternalDirPath(String name) {

		final File file = new File(this.internalDir, name);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file.getAbsolutePath();
	}
}
