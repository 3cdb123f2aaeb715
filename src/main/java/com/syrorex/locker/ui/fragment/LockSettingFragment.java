/*
 * Shows two settings rows read from LockSettings each time the view is built: the lock switch with
 * its enabled or disabled caption, and the password row, whose caption depends on whether a
 * password is stored. Flipping the switch writes to LockSettings at once and updates the caption
 * in place. Tapping the password row swaps in PasswordSetFragment on the back stack.
 */
package com.syrorex.locker.ui.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrorex.locker.R;
import com.syrorex.locker.config.LockSettings;
import com.syrorex.locker.view.OnSwitchCheckListener;
import com.syrorex.locker.view.SItemView;
import com.syrorex.locker.view.WSwitch;

/**
 * The lock on/off switch and the row that opens the password page. The switch is saved at once,
 * so SettingsFragment reads the new value when Back returns to it.
 */
public class LockSettingFragment extends Fragment implements OnSwitchCheckListener,
		View.OnClickListener {

	/**
	 * The system recreates fragments through a public no-argument constructor, so this one must
	 * stay.
	 */
	public LockSettingFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Filled from the settings each time, so the password row is current after Back.
		View view = inflater.inflate(R.layout.fragment_set_lock, container, false);
		LockSettings settings = LockSettings.getInstance();
		boolean enabled = settings.isLockEnabled();
		SItemView lock = (SItemView) view.findViewById(R.id.set_lock);
		lock.setSecond(enabled ? R.string.enabled : R.string.disabled);
		// The switch is the row's extra view; onCheckedChanged later reaches the row through
		// getParent().
		WSwitch switcher = (WSwitch) lock.getExtView();
		switcher.setSwitchOn(enabled);
		switcher.setSwitchListener(this);

		SItemView pwd = (SItemView) view.findViewById(R.id.set_lock_pwd);
		// A null or empty password counts as none.
		pwd.setSecond(TextUtils.isEmpty(settings.getLockPwd()) ? R.string.set_lock_pwd_none
				: R.string.set_lock_pwd_set);
		pwd.setOnClickListener(this);
		return view;
	}

	@Override
	public void onCheckedChanged(WSwitch w, boolean checked) {
		// The setting is saved before the caption changes; the cast below works only while the
		// switch sits directly inside its SItemView.
		LockSettings.getInstance().setLockEnabled(checked);
		((SItemView) w.getParent()).setSecond(checked ? R.string.enabled : R.string.disabled);
	}

	@Override
	public void onClick(View v) {
		// The password page takes this page's place; Back returns here.
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(R.id.container, new PasswordSetFragment());
		// The name only labels the back-stack entry.
		transaction.addToBackStack("lockPwd");
		transaction.commit();
	}
}
