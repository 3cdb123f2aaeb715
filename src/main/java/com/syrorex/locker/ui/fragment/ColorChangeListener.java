/*
 * Saves a color picked in the color picker as the lock color in LockSettings.
 */
package com.syrorex.locker.ui.fragment;

import com.syrorex.locker.config.LockSettings;

class ColorChangeListener implements OnColorSelectedListener {
    final SettingsFragment settingsFragment;

    ColorChangeListener(SettingsFragment settingsfragment) {
        super();
        settingsFragment = settingsfragment;
    }

    @Override
    public void onColorSelected(int color) {
        LockSettings.getInstance().setLockColor(color);
    }
}
