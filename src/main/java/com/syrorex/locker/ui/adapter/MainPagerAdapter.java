/*
 * Supplies the two pages of a fragment pager: position 0 gets a new LocalPaperFragment, and any
 * other position gets a new CategoryFragment.
 */
package com.syrorex.locker.ui.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

import com.syrorex.locker.ui.fragment.CategoryFragment;
import com.syrorex.locker.ui.fragment.LocalPaperFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {
    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new LocalPaperFragment() : new CategoryFragment();
    }

    @Override
    public int getCount() {
        // Fixed at two pages, the count getItem distinguishes.
        return 2;
    }
}
