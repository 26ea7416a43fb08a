/*
 * Opens the share dialog for the current topic with the dare share type and hands it the view's
 * ShareResultListener so the outcome comes back. It then records an analytics event in Umeng and
 * in the log.
 */
package com.evledor.dzb.component.topicdetail;

import android.view.View;

import com.evledor.dzb.util.Logger;
import com.evledor.dzb.protobuf.ShareType;
import com.umeng.analytics.MobclickAgent;

final class ShareClickListener implements View.OnClickListener {
    final TopicAdventureView topicView;
    ShareClickListener(TopicAdventureView topicView) {
        this.topicView = topicView;
    }
    @Override
    public final void onClick(View v) {
        topicView.shareManager.showShareDialog(ShareType.SHT_DARE, topicView.topicId, topicView.shareListener);
        MobclickAgent.onEvent(topicView.context, "20021001");
        Logger.info("pao_stat", TopicAdventureView.TAG + " report " + "20021001");
    }
}
