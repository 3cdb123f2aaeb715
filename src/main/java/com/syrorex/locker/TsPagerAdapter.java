/*
 * Serves pages straight from the activity's fragments list, so the page count and each page follow
 * that list's current contents.
 */
package com.syrorex.locker;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class TsPagerAdapter extends FragmentPagerAdapter {
	final TsAct activity;

	TsPagerAdapter(TsAct activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		return activity.fragments.get(position);
	}

	@Override
	public int getCount() {
		return activity.fragments.size();
	}

}
