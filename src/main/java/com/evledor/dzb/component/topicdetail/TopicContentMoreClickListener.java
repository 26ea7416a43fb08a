/*
 * Opens the link attached to a topic's "more" control. It reads the TopicInfo from the clicked
 * view's tag, builds a PopupInfo from the topic's link type and value, and hands it to LinkRouter2
 * with the topic post source.
 */
package com.evledor.dzb.component.topicdetail;

import android.view.View;

import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.model.PopupInfo;
import com.evledor.dzb.model.TopicInfo;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.protobuf.GetPostSource;

final class TopicContentMoreClickListener implements View.OnClickListener {
    final TopicDetailView host;

    TopicContentMoreClickListener(TopicDetailView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        TopicInfo topicInfo = (TopicInfo) v.getTag();
        // A view without a TopicInfo tag only logs.
        if (topicInfo != null) {
            // The id stays 0 unless the link type is 1 or 2 and the value parses as an integer.
            int value = 0;
            // link types 1 and 2 carry a numeric value
            if (topicInfo.getLinkType() == 1 || topicInfo.getLinkType() == 2) {
                try {
                    // A value such as "abc", or a null value, throws NumberFormatException and
                    // leaves the id at 0.
                    value = Integer.parseInt(topicInfo.getLinkValue());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            PopupInfo adPosts = new PopupInfo();
            adPosts.setType(topicInfo.getLinkType());
            adPosts.setId(value);
            // The raw link string is stored for every link type, whether or not it parsed.
            adPosts.setValue(topicInfo.getLinkValue());
            Logger.debug(TopicDetailView.TAG,"initHeaderView: onClick topic_content_more adPosts = " + adPosts);
            LinkRouter2.openPushMessage(host.context,
                    adPosts, "20023", GetPostSource.GPS_TOPIC.getValue());
        } else {
            Logger.debug(TopicDetailView.TAG,"initHeaderView: onClick topic_content_more: topicPosts is null!");
        }
    }
}
