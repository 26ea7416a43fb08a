/*
 * Handles a click on the join-topic control. It reports an analytics event whose ID depends on the
 * host's topic source, then checks any TopicInfo in the view's tag for a join limit before opening
 * the publish screen on the host.
 */
package com.evledor.dzb.component.topicdetail;

import android.text.TextUtils;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.model.TopicInfo;
import com.evledor.dzb.util.TimeUtil;
import com.evledor.dzb.util.ToastUtil;
import com.evledor.dzb.util.Logger;
import com.umeng.analytics.MobclickAgent;

final class JoinTopicClickListener implements View.OnClickListener {
    final TopicDetailView host;

    JoinTopicClickListener(TopicDetailView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        String eventID;
        // Source 0 reports one event ID; every other source value reports the second.
        if (host.topicSource == 0) {
            eventID = "20018001";
        } else {
            eventID = "20025001";
        }
        
        MobclickAgent.onEvent(host.context, eventID);
        Logger.log("pao_stat", TopicDetailView.TAG + " report " + eventID);

        boolean needInvoke = true;
        // Without a TopicInfo tag no limit is checked and publishing always opens.
        if (v.getTag() != null && v.getTag() instanceof TopicInfo) {
            TopicInfo info1 = (TopicInfo) v.getTag();

            if (info1 != null && info1.hasJoinLimit()) {
                // A non-empty limit message is shown and is the only case that stops publishing.
                if(!TextUtils.isEmpty(info1.getJoinLimitMessage())) {
                    needInvoke = false;
                    ToastUtil.show(info1.getJoinLimitMessage());
                }
                else if(info1.getJoinDeadline() > 0 && info1.getJoinDeadline() < TimeUtil.now()) {
                    ToastUtil.show(host.context.getString(R.string.topic_join_timeout_msg));
                }
            }
        }
        
        if (needInvoke) {
            host.openPublish();
        }
    }
}
