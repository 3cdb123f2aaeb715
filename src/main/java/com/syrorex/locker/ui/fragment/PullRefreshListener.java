/*
 * Turns the grid's two pull gestures into page loads on the fragment.
 */
package com.syrorex.locker.ui.fragment;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
	final OnlinePaperFragment fragment;

	PullRefreshListener(OnlinePaperFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		fragment.loadPage(true, 1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		// Asks for the page after the adapter's current one, e.g. page 3 gives 4; an adapter must
		// already exist.
		fragment.loadPage(false, fragment.adapter.getPage().page + 1);
	}
}
