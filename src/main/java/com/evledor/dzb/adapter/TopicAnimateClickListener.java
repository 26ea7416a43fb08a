/*
 * Spins the tapped topic view with the adapter's rotate animation and asks recordManager to change
 * the operations post at that topic's position, passing 1 as the first argument. Read-only
 * adapters ignore the tap.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.dzb.model.TopicInfo;

final class TopicAnimateClickListener implements View.OnClickListener {
    final PostsListAdapter owner;
    TopicAnimateClickListener(PostsListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (!owner.readOnly) {
            TopicInfo dp = (TopicInfo) view.getTag();

            // 播放动画
            view.startAnimation(owner.rotateAnimation);
            owner.recordManager.changeOperationsPostsByPosition(1, owner.postsSource, dp.getPosition(), dp.getPostId());
        }

    }
}
