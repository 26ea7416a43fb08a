/*
 * Closes the screen when clicked by finishing the host's context, but only when that context is an
 * Activity.
 */
package com.evledor.dzb.component.topicdetail;

import android.app.Activity;
import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final TopicDetailView host;

    CloseClickListener(TopicDetailView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Any context that is not an Activity makes the click do nothing.
        if (host.context instanceof Activity) {
            ((Activity) host.context).finish();
        }
    }
}
