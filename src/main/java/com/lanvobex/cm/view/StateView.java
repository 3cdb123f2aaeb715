package com.lanvobex.cm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

// SKELETON: to be written (issue 5)
public class StateView extends FrameLayout {
	public StateView(Context context, AttributeSet attrs) { super(context, attrs); }
	public void showLoading() { throw new UnsupportedOperationException("skeleton"); }
	public void showEmpty() { throw new UnsupportedOperationException("skeleton"); }
	public void showError() { throw new UnsupportedOperationException("skeleton"); }
	public void showContent() { throw new UnsupportedOperationException("skeleton"); }
}
