/*
 * Click handler that hands the tap straight to the prompt activity's gotoSearchPoi; it keeps no
 * state besides that activity.
 */
package com.evledor.dzb.activity;

import android.view.View;

final class LocationPromptClickListener implements View.OnClickListener {
    final LocationPromptActivity activity;

    LocationPromptClickListener(LocationPromptActivity locationPromptActivity) {
        super();
        this.activity = locationPromptActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.gotoSearchPoi();
    }
}
