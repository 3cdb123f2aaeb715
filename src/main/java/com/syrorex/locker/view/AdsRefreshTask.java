/*
 * Runnable that, only while its AdsView is still attached, makes it show the ad after the current
 * index.
 */
package com.syrorex.locker.view;

class AdsRefreshTask
        implements Runnable {
    final AdsView ads;

    AdsRefreshTask(AdsView adsview) {
        ads = adsview;
    }

    @Override
    public void run() {
        if (ads.attached) {
            ads.showAd(ads.index + 1);
        }
    }

}
