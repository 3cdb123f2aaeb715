/*
 * Base adapter that reuses a recycled view when one is passed and creates a new one only
 * otherwise.
 */
package com.lanvobex.cm.a;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class ViewHolderAdapter extends BaseAdapter {

	/**
	 * 创建新的条目视图，仅在没有可复用的视图时调用
	 */
	abstract protected View createView(int position, ViewGroup parent);

	/**
	 * 将 position 处的数据绑定到 view
	 */
	abstract protected void bindView(int position, View view);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = createView(position, parent);
		}
		// Binding runs on reused views too, so bindView must overwrite every field a previous item
		// set.
		bindView(position, view);
		return view;
	}
}
