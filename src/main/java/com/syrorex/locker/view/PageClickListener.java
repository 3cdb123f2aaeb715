/*
 * Click handler bound to one page position; a click makes the indicator's ViewPager show that
 * page.
 */
package com.syrorex.locker.view;

import android.view.View;

class PageClickListener implements View.OnClickListener {
	final ViewPagerIndicator indicator;

	final int position;

	PageClickListener(ViewPagerIndicator indicator, int pagePosition) {
		this.indicator = indicator;
		position = pagePosition;
	}

	@Override
	public void onClick(View view) {
		indicator.viewPager.setCurrentItem(position);
	}
}
