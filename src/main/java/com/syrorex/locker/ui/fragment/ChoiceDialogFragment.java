/*
 * Shows a dialog listing string choices as centered text rows. When a row is tapped, it reports
 * the row's index to an OnChoiceListener and dismisses itself. setItems must be called with a
 * non-empty array before the view is created, because onCreateView reads items.length. Each row's
 * view id is its index in the array, and onClick passes that id on.
 */
package com.syrorex.locker.ui.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrorex.locker.R;

public class ChoiceDialogFragment extends DialogFragment implements View.OnClickListener {

    private String[] items;

    private OnChoiceListener listener;

    public ChoiceDialogFragment() {
        // Kept through a configuration change, with the items and the listener.
        setRetainInstance(true);
    }

    /**
     * The id is the item index so that onClick can report it; these ids are small integers, not
     * resource ids.
     */
    View createItemView(int id, String text, int padding) {
        TextView view = new TextView(getActivity(), null, android.R.attr.textAppearanceMedium);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setId(id);
        return view;
    }

    public void setListener(OnChoiceListener listener) {
        this.listener = listener;
    }

    public void setItems(String[] items) {
        if (items == null || items.length == 0) {
            // Null and empty arrays are rejected here, so onCreateView always has at least one row
            // to build.
            throw new IllegalArgumentException("items can't be empty!!");
        }
        this.items = items;
    }

    @Override
    public int getTheme() {
        return R.style.AppDialogTheme;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a tap still dismisses the dialog and nothing is reported.
        if (listener != null) {
            listener.onItemSelected(v.getId());
        }
        dismiss();
    }

    @Override
    public void onDestroyView() {
        // A retained fragment's dialog goes with the old view; that must not dismiss the fragment.
        if (getDialog() != null) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        // The same thin padding surrounds the whole layout and each row inside it.
        int padding = getResources().getDimensionPixelSize(R.dimen.padding_thin);
        layout.setPadding(padding, padding, padding, padding);
        int len = items.length;
        for (int i = 0; i < len; i++) {
            View v = createItemView(i, items[i], padding);
            layout.addView(v);
            v.setOnClickListener(this);
        }
        return layout;
    }

}
