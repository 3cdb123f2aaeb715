/*
 * Callback for page selection, scroll progress and scroll state, with the ViewPager listener's
 * arguments.
 */
package com.syrorex.locker.view;

public interface OnPageChangeCallback {
    public void onPageSelected(int position);

    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels);

    public void onPageScrollStateChanged(int state);
}
