/*
 * Callback for ColorPickerFragment; it receives the tapped swatch's color as an int.
 */
package com.syrorex.locker.ui.fragment;

public interface OnColorSelectedListener {
    void onColorSelected(int color);
}
