package com.syrorex.locker.view;

import android.support.v4.view.ck;

/**
 * Relays pager events to the indicator's optional pageChangeListener. On selection the callback
 * runs before refreshPageItem; on scroll it runs after scrollIndicator.
 */
class IndicatorPageListener implements ck {
    final ViewPagerIndicator indicator;

    IndicatorPageListener(ViewPagerIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void a(int pageIndex) {
        if (indicator.pageChangeListener != null) {
            this.indicator.pageChangeListener.onPageSelected(pageIndex);
        }
        indicator.refreshPageItem(pageIndex);
    }

    @Override
    public void a(int pageIndex, float positionOffset,
            int positionOffsetPixels) {
        indicator.scrollIndicator(pageIndex, positionOffset);

        //Notify the callback if any
        if (indicator.pageChangeListener != null) {
            indicator.pageChangeListener.onPageScrolled(pageIndex, positionOffset,
                    positionOffsetPixels);
        }
    }

    @Override
    public void b(int state) {
         if (indicator.pageChangeListener != null) {
             indicator.pageChangeListener.onPageScrollStateChanged(state);
         }
    }
}
