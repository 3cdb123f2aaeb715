/*
 * Handles a tap on a swatch. It passes the swatch's color to the picker's listener, clears that
 * listener so later taps report nothing, and pops the picker off the back stack.
 */
package com.syrorex.locker.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

class ColorItemClickListener implements AdapterView.OnItemClickListener {

    final ColorPickerFragment owner;

    ColorItemClickListener(ColorPickerFragment f) {
        super();
        owner = f;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (owner.listener != null) {
            owner.listener.onColorSelected((Integer) parent.getItemAtPosition(position));
        }
        owner.setListener(null);
        owner.getFragmentManager().popBackStack();
    }
}
