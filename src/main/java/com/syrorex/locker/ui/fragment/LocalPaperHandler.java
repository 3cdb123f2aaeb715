/*
 * Dispatches scan and bitmap messages for a LocalPaperFragment and creates the grid adapter on the
 * first scan result. Bitmap requests are forwarded to the fragment's work thread as BitmapLoadTask
 * runs, whose results come back here and are handed to the adapter by request id.
 */
package com.syrorex.locker.ui.fragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.syrorex.locker.lockscreen.UiUtils;
import com.syrorex.locker.ui.adapter.ImageListAdapter;
import com.syrorex.locker.ui.image.BitmapLoadTask;

import java.util.List;

class LocalPaperHandler extends Handler {
	final LocalPaperFragment fragment;

	LocalPaperHandler(LocalPaperFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case LocalScanTask.MSG_NO_STORAGE_DIR:
			UiUtils.showToast(fragment.getActivity(), "no sdcard");
			break;
		case LocalScanTask.MSG_POST_RESULT:
			fragment.stateView.showContent();
			if (fragment.adapter == null) {
				// Created once, on the first result; later scans only replace its URL list.
				fragment.adapter = new ImageListAdapter(fragment.getActivity(), this);
				fragment.gridView.setAdapter(fragment.adapter);
				fragment.gridView.setOnScrollListener(fragment.adapter);
			}
			fragment.adapter.setUrls((List<String>) msg.obj);
			fragment.adapter.notifyDataSetChanged();
			break;
		case BitmapLoadTask.MSG_LOAD_BITMAP: {
			String path = (String) msg.obj;
			fragment.workHandler.post(new BitmapLoadTask(this, path, msg.arg1, fragment.adapter.itemWidth,
					fragment.adapter.itemHeight));
		}
			break;
		case BitmapLoadTask.MSG_LOAD_RESULT: {
			int requestId = msg.arg1;
			fragment.adapter.showBitmap((Bitmap) msg.obj, requestId);
		}
			break;
		case LocalScanTask.MSG_SEARCHING: {
			// The loading state shows only while no adapter exists, so a rescan on resume leaves
			// the current grid visible.
			if (fragment.adapter == null)
				fragment.stateView.showLoading();
			break;
		}
		}
	}
}
