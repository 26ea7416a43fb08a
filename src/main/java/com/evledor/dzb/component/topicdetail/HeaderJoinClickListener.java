/*
 * Handles a tap on the header join button. It reports an analytics event through the Umeng agent
 * and the log, then opens the picture chooser so the user can submit an entry.
 */
package com.evledor.dzb.component.topicdetail;

import android.view.View;

import com.evledor.dzb.util.Logger;
import com.umeng.analytics.MobclickAgent;

final class HeaderJoinClickListener implements View.OnClickListener {
    final TopicAdventureView topicView;
    HeaderJoinClickListener(TopicAdventureView topicView) {
        this.topicView = topicView;
    }
    @Override
    public final void onClick(View v) {
        MobclickAgent.onEvent(topicView.context, "20021002");
        Logger.info("pao_stat", TopicAdventureView.TAG + " report " + "20021002");
        topicView.pickPicture();
    }
}
