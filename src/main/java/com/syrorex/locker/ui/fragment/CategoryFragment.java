/*
 * Loads the category list once through PicCateApi and shows it in a ListView, while a StateView
 * switches between loading, content, empty and error. The fragment is its own response callback:
 * onSucess builds the adapter, and onFaild shows a toast and the error state. Because the adapter
 * field lives on past onCreateView, a later view is filled from it there, and onActivityCreated
 * then skips the request.
 */
package com.syrorex.locker.ui.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syrorex.locker.R;
import com.syrorex.locker.api.PicCateApi;
import com.syrorex.locker.bean.PCate;
import com.syrorex.locker.lockscreen.UiUtils;
import com.syrorex.locker.ui.PaperListAct;
import com.syrorex.locker.ui.adapter.CategoryListAdapter;
import com.lanvobex.cm.bean.ResponseList;
import com.lanvobex.cm.net.INet;
import com.lanvobex.cm.view.StateView;

/**
 * The online tab: the wallpaper server's categories. A tapped category opens its pictures in
 * PaperListAct. The adapter outlives the view, so the pager's recreated view lists them again
 * without a new request.
 */
public class CategoryFragment extends Fragment implements AdapterView.OnItemClickListener,
		INet.OnResponse<ResponseList<PCate>> {

	ListView list;
	StateView stateView;
	CategoryListAdapter adapter;
	private PicCateApi loader;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag_category, container, false);
		list = (ListView) v.findViewById(R.id.list);
		stateView = (StateView) v.findViewById(R.id.state_view);
		list.setOnItemClickListener(this);
		// On the first view the adapter is still null; the list is filled when the response
		// arrives.
		if (adapter != null)
			list.setAdapter(adapter);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (adapter == null) {
			// The loader is created once and reused for any later request.
			if (loader == null)
				loader = new PicCateApi();
			stateView.showLoading();
			loader.loadCategories(getActivity(), false, this);
		} else {
			stateView.showContent();
		}
	}

	@Override
	public void onSucess(ResponseList<PCate> response) {
		// A response that arrives after the fragment was removed is dropped, since its views no
		// longer belong to a shown screen.
		if (!isAdded())
			return;
		if (!response.isSucess()) {
			// A response that reports failure is handled like a network failure.
			onFaild(response.getMessge());
			return;
		}
		adapter = new CategoryListAdapter(response.list);
		list.setAdapter(adapter);
		// An empty result shows the empty state instead of a blank list.
		if (adapter.isEmpty())
			stateView.showEmpty();
		else
			stateView.showContent();
	}

	@Override
	public void onFaild(String errmsg) {
		// An answer that arrives after the fragment has gone is dropped.
		if (isAdded()) {
			UiUtils.showToast(getActivity(),
					TextUtils.isEmpty(errmsg) ? getString(R.string.sv_txt_error) : errmsg);
			stateView.showError();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PCate cate = (PCate) adapter.getItem(position);
		Intent i = new Intent(getActivity(), PaperListAct.class);
		// The category id goes in under Intent.EXTRA_UID, so PaperListAct has to read it under
		// that key.
		i.putExtra(Intent.EXTRA_UID, cate.getClassid());
		startActivity(i);
	}
}
