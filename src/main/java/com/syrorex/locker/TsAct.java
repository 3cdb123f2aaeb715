/*
 * Hosts a swipeable row of nine text pages with a tab indicator above them. onCreate inflates the
 * layout, passes the titles to the indicator, builds one TitleFragment per title into the shared
 * fragments list, and gives the ViewPager a TsPagerAdapter that reads that list. initViews must
 * run before the indicator is used, and initPages before setAdapter, or those fields are still
 * null.
 */
package com.syrorex.locker;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.syrorex.locker.view.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TsAct extends FragmentActivity {

	/**
	 * Package-visible so TsPagerAdapter can read it directly; built in title order, so page i
	 * shows titles.get(i).
	 */
	List<Fragment> fragments = new ArrayList<Fragment>();
	private ViewPager viewPager;
	private ViewPagerIndicator indicator;

	private List<String> titles = Arrays.asList("短信1", "短信2", "短信3", "短信4", "短信5",
			"短信6", "短信7", "短信8", "短信9");

	private FragmentPagerAdapter pagerAdapter;

	private void initPages() {
		for (String title : titles) {
			TitleFragment fm = TitleFragment.newInstance(title);
			fragments.add(fm);
		}

		pagerAdapter = new TsPagerAdapter(this, getSupportFragmentManager());
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.id_viewpager);
		indicator = (ViewPagerIndicator) findViewById(R.id.id_indicator);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ts);

		initViews();

		indicator.setTabItemTitles(titles);
		initPages();
		// The adapter must be attached before the indicator is linked, so the pager already has
		// its pages when tab 0 is selected.
		viewPager.setAdapter(pagerAdapter);
		// 设置关联的ViewPager
		indicator.setupWithViewPager(viewPager, 0);
	}
}
