/*
 * Hosts the settings fragment and runs an update check on each create.
 */
package com.syrorex.locker.ui;

import android.os.Bundle;

import com.syrorex.locker.R;
import com.syrorex.locker.ui.fragment.SettingsFragment;
import com.umeng.update.UmengUpdateAgent;

public class SettingAct extends BaseAct {

	
	@Override
	public void onBackPressed() {
		// Back first pops a fragment back-stack entry; the activity closes only when there is
		// nothing to pop.
		if(!getFragmentManager().popBackStackImmediate())
			super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock);
		if(savedInstanceState == null)
			getFragmentManager().beginTransaction()
				.replace(R.id.container, new SettingsFragment())
				.commit();
		this.setTitle(R.string.title_settings);
		UmengUpdateAgent.update(this);
	}
}
