/*
 * Opens PrivateShareAwardListActivity from the private home page's context on each click, with no
 * extras and no analytics report.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.view.View;

final class PrivateShareAwardClickListener implements View.OnClickListener {
    final HomePrivateActivity activity;

    PrivateShareAwardClickListener(HomePrivateActivity homePrivateActivity) {
        super();
        this.activity = homePrivateActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.context.startActivity(new Intent(this.activity.context, PrivateShareAwardListActivity.class));
    }
}
