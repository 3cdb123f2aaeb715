package com.syrorex.locker.ui.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.syrorex.locker.bean.PItem;
import com.syrorex.locker.lockscreen.UiUtils;
import com.syrorex.locker.ui.adapter.ImageGridAdapter;
import com.lanvobex.cm.bean.ResponseList;
import com.lanvobex.cm.net.INet;

class PaperResponseCallback implements INet.OnResponse<ResponseList<PItem>> {
	final OnlinePaperFragment fragment;

	PaperResponseCallback(OnlinePaperFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void handleResponse(ResponseList<PItem> t) {
		// The first response builds the adapter. Later responses are merged into it.
		if (fragment.adapter == null) {
			fragment.adapter = new ImageGridAdapter(fragment.getActivity(), t);
			fragment.grid.setAdapter(fragment.adapter);
		} else {
			fragment.adapter.mergeResponses(t);
			fragment.adapter.notifyDataSetChanged();
			// A successful but empty page ends paging, so only pull-from-start stays enabled.
			if(t.isSucess() && t.isEmpty()){
				fragment.grid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}
		fragment.grid.onRefreshComplete();
		if (fragment.adapter.isEmpty())
			fragment.stateView.showEmpty();
		else
			fragment.stateView.showContent();
	}

	@Override
	public void onFaild(String msg) {
		// Once the fragment has left its activity, the failure is dropped without touching the
		// views.
		if (fragment.isAdded()) {
			fragment.grid.onRefreshComplete();
			UiUtils.showToast(fragment.getActivity(), msg);
			fragment.stateView.showError();
		}
	}

	@Override
	public void onSucess(ResponseList<PItem> response) {
		// As with a failure, a page that comes after the fragment has left is dropped.
		if (fragment.isAdded())
			handleResponse(response);
	}
}
