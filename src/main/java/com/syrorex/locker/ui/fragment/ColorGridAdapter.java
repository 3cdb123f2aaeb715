/*
 * Backs the color picker grid with 16 colors read from resources named color_901 to color_916,
 * drawn as square swatches four to a row. getView fills each swatch with its color. When a
 * swatch's color equals the picker's selected value, getView moves the grid selection there.
 */
package com.syrorex.locker.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syrorex.locker.R;

class ColorGridAdapter extends BaseAdapter {
    int[] colors = new int[16];
    String[] colorNames = new String[16];
    int itemSize;

    final ColorPickerFragment owner;

    public ColorGridAdapter(ColorPickerFragment f, Context cx) {
        super();
        owner = f;
        String packageName = cx.getPackageName();
        Resources r = cx.getResources();
        int id = 0;
        for (int i = 0; i < 16; i++) {
            // Resources are looked up by name, so every name from color_901 to color_916 must
            // exist. A missing one gives id 0, and getColor then throws.
            id = r.getIdentifier("color_" + (i + 901), "color", packageName);
            colors[i] = r.getColor(id);
        }
        int padding = r.getDimensionPixelSize(R.dimen.padding_normal) * 3;
        // Three normal paddings come off the screen width and the rest is split four ways. A
        // 1080px width with 16px padding gives (1080 - 48) / 4 = 258px squares.
        itemSize = (r.getDisplayMetrics().widthPixels - padding) / 4;
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int position) {
        return colors[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv = (ImageView) convertView;
        if (iv == null) {
            iv = new ImageView(parent.getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        }
        iv.setImageDrawable(new ColorDrawable(colors[position]));
        // Compares exact color values, so the selection is moved only if the stored color equals
        // one of the 16.
        if (owner.selected == colors[position]) {
            AbsListView lw = (AbsListView) parent;
            lw.setSelection(position);
        }
        return iv;
    }
}
