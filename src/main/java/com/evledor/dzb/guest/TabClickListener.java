/*
 * Click listener for tab items that switches the activity's pager to the clicked tab's index.
 */
package com.evledor.dzb.guest;

import android.view.View;

import com.evledor.dzb.view.TabPageIndicatorBox;

final class TabClickListener implements View.OnClickListener {
    final HomePostsListGuestActivity activity;

    TabClickListener(HomePostsListGuestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The clicked view must be a TabItemView; any other view makes this cast throw
        // ClassCastException.
        TabPageIndicatorBox.TabItemView tabView = (TabPageIndicatorBox.TabItemView) v;
        activity.viewPager.getCurrentItem();
        int index = tabView.getIndex();
        // Passing false jumps straight to the page without the smooth-scroll animation.
        activity.viewPager.setCurrentItem(index, false);
    }
}
