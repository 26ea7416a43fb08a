/*
 * Page-change listener that keeps the picture viewer in step with the pager: on each selection it
 * records the position, moves the page indicator, tells the adapter the current position and
 * updates the current URL.
 */
package com.evledor.dzb.activity.imageV2;

import android.support.v4.view.ViewPager;

final class ShowPicturePageListener implements ViewPager.OnPageChangeListener {
    final ShowPictureActivity activity;

    ShowPicturePageListener(ShowPictureActivity activity) {
        this.activity = activity;
    }

    public final void onPageSelected(int position) {
        this.activity.currentPos = position;
        // The indicator update is skipped when picUrls is null.
        if (this.activity.picUrls != null) {
            this.activity.pointView.setPageIndicator(this.activity.picUrls.size(), this.activity.currentPos);
        }
        this.activity.pagerAdapter.setCurrentPosition(this.activity.currentPos);
        this.activity.updateCurrentUrl(this.activity.currentPos);
    }

    public final void onPageScrollStateChanged(int state) {
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
