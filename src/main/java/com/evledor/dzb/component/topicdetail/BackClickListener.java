/*
 * Closes the screen on a back tap: when the view's context is an Activity it is finished,
 * otherwise the tap does nothing.
 */
package com.evledor.dzb.component.topicdetail;

import android.app.Activity;
import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final TopicAdventureView topicView;

    BackClickListener(TopicAdventureView topicView) {
        this.topicView = topicView;
    }
    @Override
    public final void onClick(View v) {
        if (topicView.context instanceof Activity) {
            ((Activity) topicView.context).finish();
        }

    }
}
