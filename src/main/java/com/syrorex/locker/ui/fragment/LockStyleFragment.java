/*
 * Lets the user pick the lock style from a radio group, stores the choice in LockSettings and
 * returns to the previous screen.
 */
package com.syrorex.locker.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.syrorex.locker.R;
import com.syrorex.locker.config.LockSettings;

public class LockStyleFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {
    public LockStyleFragment() {
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_style, container, false);
        // The stored style is used as the index of the child button to check, so style 0 is the
        // first child and style 1 the second.
        RadioGroup group = (RadioGroup) view.findViewById(R.id.radio);
        ((RadioButton) group.getChildAt(LockSettings.getInstance().getLockStyle())).setChecked(true);
        group.setOnCheckedChangeListener(this);
        return view;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int which) {
        int style = 0;
        // Only button2 maps to style 1; any other checked id stores style 0.
        switch (which) {
            case android.R.id.button2:
                style = 1;
                break;
            default:
                break;
        }
        LockSettings.getInstance().setLockStyle(style);
        //go back
        getFragmentManager().popBackStack();
    }
}
