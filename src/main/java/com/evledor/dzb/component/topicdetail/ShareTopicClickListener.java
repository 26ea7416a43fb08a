/*
 * Opens the share dialog for the host's topic on click, with results going to the host's share
 * listener, and reports a fixed analytics event.
 */
package com.evledor.dzb.component.topicdetail;

import android.view.View;

import com.evledor.dzb.util.Logger;
import com.evledor.dzb.protobuf.ShareType;
import com.umeng.analytics.MobclickAgent;

final class ShareTopicClickListener implements View.OnClickListener {
    final TopicDetailView host;

    ShareTopicClickListener(TopicDetailView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // The share type is always SHT_TOPIC and the event ID is fixed, whatever the host's topic
        // source.
        host.shareHelper.showShareDialog(ShareType.SHT_TOPIC,
                            host.topicId, host.shareListener);
        MobclickAgent.onEvent(host.context, "20018002");
        Logger.log("pao_stat", TopicDetailView.TAG + " report " + "20018002");

    }
}
