/*
 * Follows a topic's "more" link. The TopicInfo stored in the clicked view's tag is copied into a
 * PopupInfo with its jump type, target id and URL. LinkRouter2 then opens it with source "20023"
 * and the GPS_TOPIC post source.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.model.PopupInfo;
import com.evledor.dzb.model.TopicInfo;
import com.evledor.dzb.protobuf.GetPostSource;
import com.evledor.dzb.util.Logger;

/**
 * 话题更多跳转
 *
 */
final class TopicMoreClickListener implements View.OnClickListener {

    final VoteTopicDetailActivity activity;
    
    TopicMoreClickListener(VoteTopicDetailActivity activity){
        this.activity=activity;
    }
    
    @Override
    public void onClick(View v) {
        TopicInfo topicPosts = (TopicInfo)v.getTag();
        if (topicPosts != null) {
            int targetId =0;
            // Only jump types 1 and 2 read a numeric id from the jump URL; for other types the id
            // stays 0.
            if (topicPosts.getJumpType()==1 || topicPosts.getJumpType()==2)
            {
               try
               {
                   // A jump URL that is not a plain integer, such as "abc", leaves targetId at 0,
                   // and the link is still opened.
                   targetId = Integer.parseInt(topicPosts.getJumpUrl());
               }catch (NumberFormatException e)
               {
                   e.printStackTrace();
               }
               catch (Exception e)
               {
                   e.printStackTrace();
               }
               
            }
            PopupInfo adPosts = new PopupInfo();
            adPosts.setJumpType(topicPosts.getJumpType());
            adPosts.setJumpId(targetId);
            // The raw URL is passed whatever the jump type, alongside the parsed id.
            adPosts.setJumpUrl(topicPosts.getJumpUrl());
            Logger.debug(VoteTopicDetailActivity.TAG, "initHeaderView: onClick topic_content_more adPosts = " + adPosts);
            LinkRouter2.openPushMessage(activity.context, adPosts,"20023",GetPostSource.GPS_TOPIC.getValue());
        } else {
            Logger.debug(VoteTopicDetailActivity.TAG, "initHeaderView: onClick topic_content_more: topicPosts is null!");
        }
    }


}
