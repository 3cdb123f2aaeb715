/*
 * Callback for ChoiceDialogFragment; it receives the index of the tapped choice.
 */
package com.syrorex.locker.ui.fragment;

public interface OnChoiceListener {
    void onItemSelected(int position);
}
