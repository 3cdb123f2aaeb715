/*
 * Shows a grid of preset colors and reports the tapped one through an OnColorSelectedListener.
 * newInstance stores the current color in the arguments. onCreateView reads it into selected
 * before building the ColorGridAdapter, which highlights it, and ColorItemClickListener handles
 * taps.
 */
package com.syrorex.locker.ui.fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.syrorex.locker.R;

public class ColorPickerFragment extends Fragment {

    /**
     * The color to highlight, read from the extra-selected argument; it defaults to white when
     * that argument is absent.
     */
    int selected;

    OnColorSelectedListener listener;

    public ColorPickerFragment() {
    }

    public static ColorPickerFragment newInstance(int texColor) {
        Bundle args = new Bundle();
        args.putInt("extra-selected", texColor);
        ColorPickerFragment f = new ColorPickerFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * Held only on this instance and not in the arguments, so a fragment rebuilt by the system
     * starts without a listener.
     */
    public void setListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_color_picker, container, false);
        GridView colorGrid = (GridView) view.findViewById(android.R.id.list);
        selected = getArguments().getInt("extra-selected", Color.WHITE);
        colorGrid.setAdapter(new ColorGridAdapter(this, getActivity()));
        colorGrid.setOnItemClickListener(new ColorItemClickListener(this));
        return view;
    }

}
