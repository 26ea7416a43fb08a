/*
 * Click handler for the join button on the splash guidance pages; it casts the adapter's activity
 * to SplashActivity and calls gotoHomeOrLogin, ending the wait that SplashHandler leaves open
 * while guidance shows.
 */
package com.evledor.dzb.activity;

import android.view.View;

final class JoinButtonListener implements View.OnClickListener {
    final SplashActivity.GuidancePagerAdapter adapter;

    JoinButtonListener(SplashActivity.GuidancePagerAdapter guidancePagerAdapter) {
        this.adapter = guidancePagerAdapter;
    }

    @Override
    public final void onClick(View view) {
        ((SplashActivity) this.adapter.activity).gotoHomeOrLogin();
    }
}
