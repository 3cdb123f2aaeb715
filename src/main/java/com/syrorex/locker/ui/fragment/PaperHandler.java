/*
 * Dispatches worker results on the main thread by message code: a decoded bitmap goes to the
 * current adapter at the position in arg1, a finished download is set with the choice in arg1 and
 * the path in obj, and a failed one shows a toast.
 */
package com.syrorex.locker.ui.fragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.syrorex.locker.R;
import com.syrorex.locker.lockscreen.UiUtils;
import com.syrorex.locker.ui.image.BitmapLoadTask;

/**
 * Takes PaperFragment's worker results on the main thread: decoded pages from BitmapLoadTask and
 * the outcome of PaperDownloadTask.
 */
class PaperHandler extends Handler {
	final PaperFragment fragment;

	PaperHandler(PaperFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case BitmapLoadTask.MSG_LOAD_RESULT:
			// fragment.adapter is the one the latest view made; showBitmap ignores positions it no
			// longer holds.
			fragment.adapter.showBitmap(msg.arg1, (Bitmap) msg.obj);
			break;
		case PaperDownloadTask.MSG_DOWNLOAD_DONE:
			fragment.setPaper(msg.arg1, (String) msg.obj);
			break;
		case PaperDownloadTask.MSG_DOWNLOAD_FAILED:
			// Nothing is set; the user is told only while the screen is there.
			if (fragment.isAdded())
				UiUtils.showToast(fragment.getActivity(), fragment.getString(R.string.paper_down_faild));
			break;
		}
	}
}
