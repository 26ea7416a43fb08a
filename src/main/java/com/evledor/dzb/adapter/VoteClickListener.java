/*
 * Unless the adapter is read-only, rotates the tapped view with the adapter's rotateAnimation and
 * reports operation 1 to recordManager with the postsSource, position and post id of the tagged
 * TopicInfo.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.dzb.model.TopicInfo;

/**
 * 投票按钮点击事件：显示旋转动画并统计
 */
final class VoteClickListener implements View.OnClickListener {

    final PostsListAdapter owner;

    VoteClickListener(PostsListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.readOnly) {
            return;
        }
        TopicInfo obj = (TopicInfo) v.getTag();

        // 显示旋转动画
        v.startAnimation(owner.rotateAnimation);

        // 统计
        owner.recordManager.changeOperationsPostsByPosition(1, owner.postsSource,
                obj.getPosition(), obj.getPostId());
    }

}
