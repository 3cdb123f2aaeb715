/*
 * Toggles the LockSettings lock-screens flag with a switch inside an SItemView row. onCreateView
 * reads the stored value into enabled and shows it both as the row text and as the switch state.
 * Each switch change saves the new value and updates the row text. When the view is torn down,
 * onDestroyView compares the final switch position with the starting value.
 */
package com.syrorex.locker.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrorex.locker.R;
import com.syrorex.locker.config.LockSettings;
import com.syrorex.locker.view.OnSwitchCheckListener;
import com.syrorex.locker.view.SItemView;
import com.syrorex.locker.view.WSwitch;

public class LockSwitchFragment extends Fragment implements OnSwitchCheckListener {

    /**
     * The value read when the view was created, which onDestroyView compares with the switch.
     */
    private boolean enabled;

    public LockSwitchFragment() {
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_switch, container, false);
        enabled = LockSettings.getInstance().isLockScreens();
        SItemView item = (SItemView) view.findViewById(R.id.stateSwitch);
        item.setSecond(enabled ? R.string.enabled : R.string.disabled);
        WSwitch switcher = (WSwitch) item.getExtView();
        switcher.setSwitchListener(this);
        switcher.setSwitchOn(enabled);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reads the final switch position from the view that is being torn down.
        boolean switchOn = ((WSwitch) getView().findViewById(
                android.R.id.toggle)).isOn();
        // onCheckedChanged has saved each move already, because the settings screen rereads its
        // rows before this view is torn down; this writes only if the switch moved.
        if (switchOn != enabled) {
            // Since the switch differs from the start, writing !enabled stores the switch's
            // current position.
            LockSettings.getInstance().setLockScreens(!enabled);
        }
    }

    @Override
    public void onCheckedChanged(WSwitch wSwitch, boolean checked) {
        LockSettings.getInstance().setLockScreens(checked);
        // The switch's parent is expected to be the SItemView row. If the switch has no parent,
        // only the setting is saved.
        SItemView item = (SItemView) wSwitch.getParent();
        if (item != null) {
            item.setSecond(checked ? R.string.enabled : R.string.disabled);
        }
    }
}
