/*
 * Handles the red vote button. For a topic with no side chosen it opens VoteTopicDetailActivity
 * with the topic and a join flag of true, then asks VoteManager to start a red vote. A topic that
 * already has a side only gets the repeat-vote toast, and read-only adapters or views without a
 * TopicInfo tag do nothing.
 */
package com.evledor.dzb.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.activity.VoteTopicDetailActivity;
import com.evledor.dzb.model.TopicInfo;
import com.evledor.dzb.posts.VoteManager;
import com.evledor.dzb.protobuf.SupportColor;
import com.evledor.dzb.util.ToastUtil;

/**
 * 红 投票 点击事件统一
 */
final class VoteRedClickListener implements View.OnClickListener {

    final PostsListAdapter owner;

    VoteRedClickListener(PostsListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.readOnly) {
            return;
        }
        TopicInfo obj = (TopicInfo) v.getTag();
        if (obj != null) {
            // Only a topic whose spColor is still SC_UNKOWN can vote; any other value lands in the
            // toast branch.
            if (obj.getSpColor() == SupportColor.SC_UNKOWN.getValue()) {
                // 打开瞬间详情界面
                Intent intent = new Intent();
                intent.setClass(owner.context, VoteTopicDetailActivity.class);
                intent.putExtra("intent_extra_topic_data", obj);
                intent.putExtra("intent_extra_topic_join_flag", true);
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // context that is not an Activity.
                if (!(owner.context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                owner.context.startActivity(intent);
                VoteManager.getInstance().startVote(obj, SupportColor.SC_RED);
            } else {
                // 已投票
                ToastUtil.show(R.string.vote_repeat_vote_info);
            }
        }
    }

}
