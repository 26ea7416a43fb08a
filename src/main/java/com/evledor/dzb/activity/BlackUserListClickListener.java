/*
 * Click handler on PrivacyActivity that opens MyBlackUserListActivity; it builds the Intent with
 * the activity itself but starts it through the activity's context field.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.view.View;

final class BlackUserListClickListener implements View.OnClickListener {
    final PrivacyActivity activity;

    BlackUserListClickListener(PrivacyActivity paramPrivacyActivity) {
        activity = paramPrivacyActivity;
    }

    @Override
    public final void onClick(View paramView) {
        Intent localIntent = new Intent(activity, MyBlackUserListActivity.class);
        activity.context.startActivity(localIntent);
    }
}
