/*
 * Opens PrivateUpdateRemarkActivity from PrivateSettingActivity when the remark row is tapped.
 * Unlike the other settings row listeners, it reports no stats event.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.view.View;

final class PrivateSettingRemarkClickListener implements View.OnClickListener
{
    private final PrivateSettingActivity activity;

    PrivateSettingRemarkClickListener(final PrivateSettingActivity privateSettingActivity) {
        this.activity = privateSettingActivity;
    }

    public final void onClick(final View view) {
        this.activity.startActivity(new Intent(this.activity, PrivateUpdateRemarkActivity.class));
    }
}
