/*
 * On a click, unless the adapter is read-only, spins the tapped view with the adapter's
 * rotateAnimation and records operation 1 with recordManager for the adapter's postsSource and the
 * topic's position and post id. A view without a TopicInfo tag is ignored.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.dzb.model.TopicInfo;

/**
 * 投票按钮点击事件：显示旋转动画并统计
 */
final class TopicVoteAnimClickListener implements View.OnClickListener {

    final PostsListAdapter owner;

    TopicVoteAnimClickListener(PostsListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.readOnly) {
            return;
        }
        TopicInfo obj = (TopicInfo) v.getTag();
        if (obj != null) {
            // 显示旋转动画
            v.startAnimation(owner.rotateAnimation);

            // 统计
            owner.recordManager.changeOperationsPostsByPosition(1,
                    owner.postsSource, obj.getPosition(), obj.getPostId());
        }
    }

}
