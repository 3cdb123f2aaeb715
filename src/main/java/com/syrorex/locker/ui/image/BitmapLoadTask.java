/*
 * Decodes one image file at a target size with BitmapLoader and sends the bitmap back to a handler
 * as MSG_LOAD_RESULT, with the caller's request id in arg1 so the receiver can tell which request
 * it answers.
 */
package com.syrorex.locker.ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;

import com.syrorex.locker.lockscreen.BitmapLoader;

public class BitmapLoadTask implements Runnable {
	/**
	 * These codes share one switch with LocalScanTask's codes in LocalPaperHandler, so they must
	 * differ from 1, 2 and 3.
	 */
	public static final int MSG_LOAD_BITMAP = 152;
	public static final int MSG_LOAD_RESULT = 153;

	Handler target;
	String path;
	int requestId;
	int width;
	int height;

	public BitmapLoadTask(Context context, Handler target, String path, int requestId) {
		super();
		init(context, target, path, requestId, -1, -1);
	}

	public BitmapLoadTask(Handler target, String path, int requestId, int width, int height) {
		super();
		init(null, target, path, requestId, width, height);
	}

	void sendResult(int msgId, Bitmap bmp) {
		Message msg = target.obtainMessage(msgId);
		msg.arg1 = requestId;
		msg.obj = bmp;
		msg.sendToTarget();
	}

	void init(Context context, Handler target, String path, int requestId, int width, int height) {
		this.target = target;
		this.requestId = requestId;
		this.path = path;
		if (context == null) {
			this.width = width;
			this.height = height;
		} else {
			// The Context constructor always passes -1, so it sizes to half the screen, e.g. 540
			// by 960 on a 1080 by 1920 display.
			if (width <= 0 || height <= 0) {
				DisplayMetrics dm = context.getResources().getDisplayMetrics();
				this.width = dm.widthPixels / 2;
				this.height = dm.heightPixels / 2;
			}
		}
	}

	@Override
	public void run() {
		sendResult(MSG_LOAD_RESULT, BitmapLoader.decodeSampled(path, width, height));
	}
}
