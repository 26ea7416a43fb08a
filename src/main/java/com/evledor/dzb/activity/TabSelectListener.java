/*
 * Forwards each tab selection from TopTabWidget to the main activity's clickMainTab, passing the
 * same index and selected flag.
 */
package com.evledor.dzb.activity;

import com.evledor.dzb.component.TopTabWidget;

final class TabSelectListener implements TopTabWidget.OnTabSelectedListener {
    final MainActivity activity;

    TabSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(int index, boolean selected) {
        this.activity.clickMainTab(index, selected);
    }
}
