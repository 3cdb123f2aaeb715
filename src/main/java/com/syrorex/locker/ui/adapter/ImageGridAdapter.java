/*
 * Shows a ResponseList of PItem entries as a grid of network images, three cells to a row. The
 * constructor works out one cell size from the screen. createView builds a NetworkImageView of
 * that size with a placeholder drawable, and bindView asks RequestManager to load the entry's
 * image URL into it.
 */
package com.syrorex.locker.ui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;
import com.syrorex.locker.R;
import com.syrorex.locker.bean.PItem;
import com.syrorex.locker.lockscreen.UiUtils;
import com.lanvobex.cm.a.ResponseListAdapter;
import com.lanvobex.cm.bean.ResponseList;
import com.lanvobex.cm.net.RequestManager;

public class ImageGridAdapter extends ResponseListAdapter {

    private int itemWidth;
    private int itemHeight;

    public ImageGridAdapter(Context cx, ResponseList<PItem> pItems) {
        super(pItems);
        DisplayMetrics dm = cx.getResources().getDisplayMetrics();
        // Three columns share the width left after four 12dp gaps. For example, at 1080px wide
        // with dpToPx(12) = 36, the result is (1080 - 144) / 3 = 312px.
        itemWidth = (dm.widthPixels - UiUtils.dpToPx(cx, 12.0F) * 4) / 3;
        // The cell keeps the screen's aspect ratio, with integer division truncating. A 312px cell
        // on a 1080x1920 screen gets 312 * 1920 / 1080 = 554px.
        itemHeight = itemWidth * dm.heightPixels / dm.widthPixels;
    }

    @Override
    protected View createView(int position, ViewGroup parent) {
        NetworkImageView view = new NetworkImageView(parent.getContext());
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setBackgroundResource(0);
        // The placeholder shows in the cell until the requested image arrives.
        view.setDefaultImageResId(R.drawable.bg_item);
        view.setLayoutParams(new AbsListView.LayoutParams(itemWidth,
                itemHeight));
        return view;
    }

    @Override
    protected void bindView(int position, View view) {
        PItem item = (PItem) getItem(position);
        NetworkImageView iv = (NetworkImageView) view;
        RequestManager.get().loadImage(iv, item.getImgs());
    }

}
