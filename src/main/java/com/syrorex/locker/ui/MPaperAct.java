/*
 * Builds the wallpaper screen: it inflates act_paper, gives the tab indicator its two titles,
 * attaches MainPagerAdapter to the pager and links the indicator to it with tab 0 selected.
 */
package com.syrorex.locker.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.syrorex.locker.R;
import com.syrorex.locker.ui.adapter.MainPagerAdapter;
import com.syrorex.locker.view.ViewPagerIndicator;

import java.util.Arrays;

/**
 * The wallpaper screen: local and online tabs over a pager with LocalPaperFragment and
 * CategoryFragment.
 */
public class MPaperAct extends BaseAct {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_paper);
		ViewPager pager = (ViewPager) findViewById(R.id.paper_pager);
		ViewPagerIndicator indicator = (ViewPagerIndicator) findViewById(R.id.paper_indicator);
		// Tab order must match MainPagerAdapter's page order.
		indicator.setTabItemTitles(Arrays.asList(getString(R.string.paper_local),
				getString(R.string.paper_online)));
		pager.setAdapter(new MainPagerAdapter(getFragmentManager()));
		// Tab 0 is the local tab, the first title given above.
		indicator.setupWithViewPager(pager, 0);
		this.setTitle(R.string.tab_bg);
	}
}
