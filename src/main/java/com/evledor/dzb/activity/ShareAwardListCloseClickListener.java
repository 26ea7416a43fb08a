/*
 * Closes PrivateShareAwardListActivity by calling finish on it when the close view is tapped.
 */
package com.evledor.dzb.activity;

import android.view.View;

final class ShareAwardListCloseClickListener implements View.OnClickListener
{
    private final PrivateShareAwardListActivity activity;

    ShareAwardListCloseClickListener(final PrivateShareAwardListActivity privateShareAwardListActivity) {
        this.activity = privateShareAwardListActivity;
    }

    public final void onClick(final View view) {
        this.activity.finish();
    }
}
