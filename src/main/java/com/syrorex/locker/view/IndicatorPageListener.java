/*
 * Forwards a ViewPager's page events to the owning ViewPagerIndicator and to its optional
 * pageChangeListener, skipping that listener when it is null. On selection the callback runs
 * before the tab is highlighted. On scroll the indicator moves before the callback runs.
 * Scroll-state changes reach only the callback.
 */
package com.syrorex.locker.view;

import android.support.v4.view.ViewPager;

class IndicatorPageListener implements ViewPager.OnPageChangeListener {
    final ViewPagerIndicator indicator;

    IndicatorPageListener(ViewPagerIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageSelected(int pageIndex) {
        if (indicator.pageChangeListener != null) {
            this.indicator.pageChangeListener.onPageSelected(pageIndex);
        }
        indicator.highlightTab(pageIndex);
    }

    @Override
    public void onPageScrolled(int pageIndex, float positionOffset,
            int positionOffsetPixels) {
        indicator.scrollIndicator(pageIndex, positionOffset);

        //Notify the callback if any
        if (indicator.pageChangeListener != null) {
            indicator.pageChangeListener.onPageScrolled(pageIndex, positionOffset,
                    positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
         if (indicator.pageChangeListener != null) {
             indicator.pageChangeListener.onPageScrollStateChanged(state);
         }
    }
}
