/*
 * On a long press, reads the TopicInfo stored under R.id.view_tag_data and asks the adapter to
 * show its long-click dialog for that topic.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.model.TopicInfo;
import com.evledor.dzb.util.Logger;

final class TopicLongClickListener2 implements View.OnLongClickListener {

    final PostsListAdapter owner;

    TopicLongClickListener2(PostsListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View view) {
        Logger.debug(PostsListAdapter.TAG, "setOnLongClickListener --- v = " + view);
        TopicInfo topicInfo = (TopicInfo) view.getTag(R.id.view_tag_data);
        this.owner.showLongClickDialog(topicInfo);
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }
}
