/*
 * Checks that TsAct's nine tabs and its ViewPager stay in step: a tap on a tab or a leftward
 * finger swipe must change the page, the tab colours and the page content together.
 */
package com.syrorex.locker.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrorex.locker.R;
import com.syrorex.locker.TsAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

	ViewGroup tabs;
	ViewPager pager;

	/**
	 * Passes only when the pager is on the given page, only that tab is opaque white with the rest
	 * at alpha 0x77, and exactly one view in the pager shows the label with the 1-based page
	 * number.
	 */
	void assertOn(int page) {
		assertEquals(page, pager.getCurrentItem());
		for (int i = 0; i < tabs.getChildCount(); i++) {
			assertEquals(i == page ? 0xFFFFFFFF : 0x77FFFFFF,
					((TextView) tabs.getChildAt(i)).getCurrentTextColor());
		}
		ArrayList<View> shown = new ArrayList<View>();
		pager.findViewsWithText(shown, "短信" + (page + 1), View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, shown.size());
	}

	@Test
	public void tabTapAndSwipeMoveBoth() {
		TsAct act = Robolectric.buildActivity(TsAct.class).setup().get();
		tabs = (ViewGroup) act.findViewById(R.id.id_indicator);
		pager = (ViewPager) act.findViewById(R.id.id_viewpager);
		assertEquals(9, tabs.getChildCount());
		assertEquals(9, pager.getAdapter().getCount());
		assertOn(0);

		tabs.getChildAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertOn(2);

		// a finger swipe from right to left
		int w = pager.getWidth();
		float y = pager.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// The finger starts at 90% of the width and moves 7% ten times to reach 20%, a 70% drag in
		// 110 ms. That drag must turn exactly one page, from 2 to 3.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
		for (int i = 1; i <= 10; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
					w * (0.9f - i * 0.07f), y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, w * 0.2f, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertOn(3);
	}
}
