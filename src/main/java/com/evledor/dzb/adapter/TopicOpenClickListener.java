/*
 * Opens TopicDetailActivity for the TopicInfo in the clicked view's plain tag, with
 * intent_extra_topic_data set to that topic and intent_extra_topic_join_flag set to true; a
 * read-only adapter ignores the click.
 */
package com.evledor.dzb.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evledor.dzb.activity.TopicDetailActivity;
import com.evledor.dzb.model.TopicInfo;

/**
 * 打开瞬间详情界面 点击事件统一
 */
final class TopicOpenClickListener implements View.OnClickListener {

    final PostsListAdapter owner;

    TopicOpenClickListener(PostsListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.readOnly) {
            return;
        }
        TopicInfo obj = (TopicInfo) v.getTag();
        // 打开瞬间详情界面
        Intent intent = new Intent(owner.context, TopicDetailActivity.class);
        intent.putExtra("intent_extra_topic_data", obj);
        intent.putExtra("intent_extra_topic_join_flag", true);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, since that context has no task to start it in.
        if (!(owner.context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        owner.context.startActivity(intent);
    }
}
