/*
 * Fragment, despite its Activity name, whose only work is to inflate a fixed guest layout in
 * onCreate. Its other BaseFragment hooks do nothing, and it reports 0 for both the layout and
 * title resource ids.
 */
package com.evledor.dzb.guest;

import android.os.Bundle;

import com.evledor.app.R;
import com.evledor.dzb.activity.BaseFragment;
import com.evledor.dzb.util.Logger;

public class HomeGuestEmptyActivity extends BaseFragment {

    private static final String TAG = HomeGuestEmptyActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle arg0) {
        Logger.debug(TAG, "-----------onCreate----------");
        super.onCreate(arg0);
        // The layout comes from this explicit call, not from getLayoutResId.
        inflateLayout(R.layout.activity_home_guest_empty);
    }

    @Override
    public final void onUserVisible(boolean isVisibleToUser) {

    }

    @Override
    public final void bindViews() {

    }

    @Override
    public final void loadData() {

    }

    @Override
    public final void refreshData() {
    }

    @Override
    public final int getLayoutResId() {
        // Returns 0 while the real layout is inflated directly in onCreate.
        return 0;
    }

    @Override
    public final int getTitleResId() {
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
