/*
 * Writes a switch toggle to the app monitor for the package in the row's holder: checked stores
 * flag 5, unchecked stores 0.
 */
package com.syrorex.locker.ui;

import com.syrorex.locker.service.AppMonitor;
import com.syrorex.locker.view.OnSwitchCheckListener;
import com.syrorex.locker.view.WSwitch;

class AppSwitchListener implements OnSwitchCheckListener {
	final AppListAdapter adapter;
	
	AppSwitchListener(AppListAdapter adp) {
		adapter = adp;
	}
	
	@Override
	public void onCheckedChanged(WSwitch switchView, boolean isChecked) {
		AppViewHolder h = (AppViewHolder) switchView.getTag();
		// Without a holder tag there is no row item, so the switch just takes the new state.
		if(h == null) {
        	switchView.setSwitchOn(isChecked);
            return;
		}
		else if(h.item.packageName!=null) {
			int flag = isChecked ? 5 : 0;
			AppMonitor.getInstance(adapter.activity).setFlag(h.item.packageName, flag);
		}
	}

}
