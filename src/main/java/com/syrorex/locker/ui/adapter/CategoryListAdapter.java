/*
 * Shows a list of PCate entries as rows of white medium-size text, one row per entry, each row
 * showing the entry's classname. createView builds a bare TextView of fixed height, and bindView
 * sets its text from the entry at the given position.
 */
package com.syrorex.locker.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.syrorex.locker.bean.PCate;
import com.syrorex.locker.lockscreen.UiUtils;
import com.lanvobex.cm.a.ViewHolderAdapter;

import java.util.List;

public class CategoryListAdapter extends ViewHolderAdapter {
    List<PCate> categories;

    public CategoryListAdapter(List<PCate> categories) {
        super();
        this.categories = categories;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are asked for. getItem and bindView index the
        // list without this check, so they rely on getCount returning zero.
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id keeps pointing at the same entry only while the
        // list order is unchanged.
        return position;
    }

    @Override
    protected View createView(int position, ViewGroup parent) {
        Context cx = parent.getContext();
        TextView tv = new TextView(cx,
                null, android.R.attr.textAppearanceMedium);
        tv.setTextColor(Color.WHITE);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        // Replaces the WRAP_CONTENT height with a fixed 35dp, converted to pixels for the screen
        // density.
        lp.height = UiUtils.dpToPx(cx, 35.0F);
        tv.setLayoutParams(lp);
        return tv;
    }

    @Override
    protected void bindView(int position, View view) {
        PCate pCate = categories.get(position);
        TextView tv = (TextView) view;
        tv.setText(pCate.getClassname());
    }
}
