/*
 * Hands the TopicInfo stored under R.id.view_tag_data on the tapped view to the adapter's
 * onItemClick, unless the adapter is read-only.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.model.TopicInfo;

final class TopicItemClickListener2 implements View.OnClickListener {
    final PostsListAdapter owner;
    TopicItemClickListener2(PostsListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (!owner.readOnly) {
            TopicInfo topicInfo = (TopicInfo) view.getTag(R.id.view_tag_data);
            this.owner.onItemClick(topicInfo);
        }
    }
}
