/*
 * Switches a FrameLayout between its own content and overlay views that are added when first
 * needed. Each show method inflates its overlay once and keeps it in a field. showOnly then sets
 * every child VISIBLE or GONE by comparing it with those three fields.
 */
package com.lanvobex.cm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lanvobex.cm.LayoutIds;

/**
 * Wraps the content given as its children in the layout and shows either that content or one of
 * the loading, empty and error overlays. Overlays are inflated on first use from the fixed ids in
 * LayoutIds, since this library can't see the app's R.
 */
public class StateView extends FrameLayout {
	private View loadView;
	private View emptyView;
	private View errorView;

	public StateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void showLoading() {
		if (loadView == null)
			loadView = addOverlay(LayoutIds.sv_layout_load);
		showOnly(loadView);
	}

	public void showEmpty() {
		if (emptyView == null)
			emptyView = addOverlay(LayoutIds.sv_layout_empty);
		showOnly(emptyView);
	}

	public void showError() {
		if (errorView == null)
			errorView = addOverlay(LayoutIds.sv_layout_error);
		showOnly(errorView);
	}

	public void showContent() {
		showOnly(null);
	}

	private View addOverlay(int layoutId) {
		// attachToRoot false lets the layout's own params fit this FrameLayout; addView then
		// appends the overlay, so it is drawn above the content.
		View v = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
		addView(v);
		return v;
	}

	/**
	 * With an overlay only that overlay is visible; with null every child that is not an overlay.
	 */
	private void showOnly(View overlay) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// Overlays not yet inflated are null and match no child, so before any show call every
			// child counts as content.
			boolean isOverlay = child == loadView || child == emptyView || child == errorView;
			boolean visible = overlay == null ? !isOverlay : child == overlay;
			// GONE rather than INVISIBLE, so hidden children take no space.
			child.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}
