/*
 * Opens the publish screen on the host whenever the view is clicked, with no checks of its own.
 */
package com.evledor.dzb.component.topicdetail;

import android.view.View;

final class OpenPublishClickListener implements View.OnClickListener {

    final TopicDetailView host;

    OpenPublishClickListener(TopicDetailView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.openPublish();
    }
}
