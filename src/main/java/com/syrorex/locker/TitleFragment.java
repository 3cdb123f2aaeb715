/*
 * Shows one centered text label as a fragment page: newInstance stores the text under "title" in
 * the argument bundle, and onCreateView reads it back whenever the view is built, so the label is
 * kept when the system recreates the fragment.
 */
package com.syrorex.locker;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TitleFragment extends Fragment {
	// 初始化参数
	private String title = "DefaultValue";

	public static TitleFragment newInstance(String title) {
		Bundle args = new Bundle();
		args.putString("title", title);
		TitleFragment fragment = new TitleFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		if (bundle != null) {
			title = bundle.getString("title");
		}

		TextView tv = new TextView(getActivity());
		tv.setText(title);
		tv.setGravity(android.view.Gravity.CENTER);
		return tv;
	}
}
