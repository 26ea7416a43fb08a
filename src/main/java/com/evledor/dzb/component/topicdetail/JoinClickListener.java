/*
 * Handles a tap on the join button in the list's bottom view the same way as the header button. It
 * reports its own analytics event, then opens the picture chooser.
 */
package com.evledor.dzb.component.topicdetail;

import android.view.View;

import com.evledor.dzb.util.Logger;
import com.umeng.analytics.MobclickAgent;

final class JoinClickListener implements View.OnClickListener {
    final TopicAdventureView topicView;
    JoinClickListener(TopicAdventureView topicView) {
        this.topicView = topicView;
    }
    @Override
    public final void onClick(View v) {
        MobclickAgent.onEvent(topicView.context, "20021003");
        Logger.info("pao_stat", TopicAdventureView.TAG + " report " + "20021003");
        topicView.pickPicture();
    }
}
