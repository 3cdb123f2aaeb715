/*
 * Shows one remote picture list, chosen by the id passed to newInstance, in a pull-to-refresh
 * grid, and opens the tapped picture in GalleryAct. Pages come from PicListApi through
 * PaperResponseCallback, which builds or merges into the adapter and switches the state view;
 * PullRefreshListener reloads page 1 or asks for the next page. The first load starts in
 * onActivityCreated, after onCreateView has set up the views it uses.
 */
package com.syrorex.locker.ui.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.syrorex.locker.R;
import com.syrorex.locker.api.PicListApi;
import com.syrorex.locker.bean.PItem;
import com.syrorex.locker.ui.GalleryAct;
import com.syrorex.locker.ui.LockApp;
import com.syrorex.locker.ui.adapter.ImageGridAdapter;
import com.lanvobex.cm.view.StateView;

import java.util.List;

public class OnlinePaperFragment extends Fragment implements AdapterView.OnItemClickListener {

	public static OnlinePaperFragment newInstance(int cid) {
		OnlinePaperFragment frag = new OnlinePaperFragment();
		Bundle args = new Bundle();
		args.putInt(Intent.EXTRA_UID, cid);
		frag.setArguments(args);
		return frag;
	}

	PullToRefreshGridView grid;
	ImageGridAdapter adapter;

	private PicListApi loader;
	private int uid;
	StateView stateView;

	/**
	 * Needs stateView, so it must not run before onCreateView. The loading state shows only while
	 * nothing is listed, and each call gets a new callback bound to this fragment.
	 */
	void loadPage(boolean init, int page) {
		if (loader == null)
			loader = new PicListApi();
		if (adapter == null || adapter.isEmpty())
			stateView.showLoading();
		loader.loadPics(getActivity(), uid, page, init, new PaperResponseCallback(this));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadPage(false, 1);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the id that newInstance stored under EXTRA_UID; a fragment made without those
		// arguments fails here.
		uid = getArguments().getInt(Intent.EXTRA_UID);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag_paperlist, container, false);
		grid = (PullToRefreshGridView) v.findViewById(R.id.list);
		stateView = (StateView) v.findViewById(R.id.state_view);
		grid.setOnItemClickListener(this);
		grid.setOnRefreshListener(new PullRefreshListener(this));
		if (adapter != null) {
			grid.setAdapter(adapter);
		}
		return v;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		List<PItem> list = adapter == null ? null : adapter.getList();
		if (list != null) {
			Intent i = new Intent(getActivity(), GalleryAct.class);
			i.putExtra(Intent.EXTRA_UID, position);
			LockApp app = (LockApp) LockApp.getInstance();
			app.setPending(list);
			startActivity(i);
		}

	}
}
