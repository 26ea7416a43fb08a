/*
 * Dialog callbacks for leaving the publish screen: the positive button finishes
 * PublishPostsActivity, while the negative and neutral buttons do nothing and leave the user on
 * the screen.
 */
package com.evledor.dzb.activity;

import com.evledor.dzb.util.DialogUtils;

final class PublishCloseListener extends DialogUtils.CustomDialogParams {
    final PublishPostsActivity activity;

    PublishCloseListener(PublishPostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPositive() {
        this.activity.finish();
    }

    @Override
    public final void onNegative() {}

    @Override
    public final void onNeutral() {}
}
