package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.protobuf.SupportColor;
import com.evledor.dzb.util.ToastUtil;

final class SupportBlueClickListener implements View.OnClickListener {

    final VoteTopicDetailActivity activity;
    
    SupportBlueClickListener(VoteTopicDetailActivity activity){
        this.activity=activity;
    }
    
    @Override
    public void onClick(View v) {
        // Votes only while the topic has no color yet. A missing topic also falls through to
        // the repeat-vote toast.
        if (activity.topic != null && activity.topic.getSpColor() == SupportColor.SC_UNKOWN.getValue()) {
            activity.topicManager.startVote(activity.topic, SupportColor.SC_BLUE);
            // The local color is set as soon as the request is sent, before any result.
            activity.supportColor=SupportColor.SC_BLUE.getValue();
        } else {
            ToastUtil.show(R.string.vote_repeat_vote_info);
        }
    }

}
