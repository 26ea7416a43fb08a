/*
 * Opens PublishPostsActivity for the topic held as the tapped view's tag, unless the adapter is
 * read-only. It first logs analytics event 10005 with a fixed FROM value, then passes the
 * TopicInfo under intent_extra_topic_data.
 */
package com.evledor.dzb.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evledor.dzb.activity.PublishPostsActivity;
import com.evledor.dzb.model.TopicInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class TopicPublishClickListener implements View.OnClickListener {
    final PostsListAdapter owner;
    TopicPublishClickListener(PostsListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (!owner.readOnly) {
            HashMap<String, String> parameter = new HashMap<String, String>();
            parameter.put("FROM", "1000502");
            // The event is sent before the intent is built, so it is recorded even if starting the
            // activity fails.
            MobclickAgent.onEvent(owner.context, "10005", parameter);

            TopicInfo tpData = (TopicInfo) v.getTag();
            Intent intent = new Intent(owner.context, PublishPostsActivity.class);
            intent.putExtra("intent_extra_topic_data", tpData);
            // 如果当前Context并不是一个Activity，设置必要的Flag
            if (!(owner.context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            owner.context.startActivity(intent);
        }
    }
}
