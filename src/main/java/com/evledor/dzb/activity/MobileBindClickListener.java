/*
 * Click handler on the privacy screen that opens MobileBindActivity, using the activity's context
 * field both to build and to start the Intent.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.view.View;

final class MobileBindClickListener implements View.OnClickListener {
    final PrivacyActivity activity;

    MobileBindClickListener(PrivacyActivity paramPrivacyActivity) {
        activity = paramPrivacyActivity;
    }

    @Override
    public final void onClick(View paramView) {
        Intent localIntent = new Intent(activity.context, MobileBindActivity.class);
        activity.context.startActivity(localIntent);
    }
}
