/*
 * Click handler that closes the Activity it was built with by calling finish on every click.
 */
package com.evledor.dzb.activity.imageV2;

import android.app.Activity;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {

    final Activity activity;

    CancelClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
