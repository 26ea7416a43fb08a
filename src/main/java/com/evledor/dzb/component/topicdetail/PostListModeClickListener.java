/*
 * Switches the host's post list to type 101 on click. It reports an analytics event chosen by
 * topic source, refreshes the host and hides guidance 1011 if it is the mask currently shown.
 */
package com.evledor.dzb.component.topicdetail;

import android.view.View;

import com.evledor.dzb.posts.MaskGuidanceManager;
import com.evledor.dzb.util.Logger;
import com.umeng.analytics.MobclickAgent;

final class PostListModeClickListener implements View.OnClickListener {
    final TopicDetailView host;

    PostListModeClickListener(TopicDetailView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        String eventID = null;
        if (host.topicSource == 0)
            eventID = "20018004";
        else
            eventID = "20025004";
        
        MobclickAgent.onEvent(host.context, eventID);
        Logger.log("pao_stat", TopicDetailView.TAG + " report " + eventID);

        // The type is set before onRefresh so that the refresh runs with the new list type.
        host.setListType(101);

        host.onRefresh();
        
        // 1011 is the topic post guidance
        if (host.settings.getCurrentMaskType() == 1011) {
            // Clicking this control also dismisses the guidance that GuidanceRunnable draws, with
            // animation.
            MaskGuidanceManager.getInstance().hideMaskViewWithAnimation();
        }
    }

}
