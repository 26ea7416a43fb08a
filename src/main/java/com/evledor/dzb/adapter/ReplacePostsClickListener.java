/*
 * Swaps a popup post for another one on tap when the adapter isn't read-only, first spinning the
 * tapped view with the adapter's rotate animation.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.dzb.model.PopupInfo;
import com.evledor.dzb.model.PostInfo;

final class ReplacePostsClickListener implements View.OnClickListener {
    final PostsListAdapter owner;
    ReplacePostsClickListener(PostsListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (!owner.readOnly) {
            PopupInfo dp = (PopupInfo) v.getTag();
            v.startAnimation(owner.rotateAnimation);

            // In modes 101 and 111 the swap goes through recordManager and the items list is left
            // as is. Other modes get the new post from channelManager and put it in place in the
            // list here.
            if (owner.pageMode == 101
                    || owner.pageMode == 111) {
                owner.recordManager.changeOperationsPostsByPosition(2, owner.postsSource, dp.getPosition(), dp.postId);
            } else {
                // 获取新的帖子，替换当前帖子
                PostInfo newPosts = owner.channelManager.changeOperationsPostsByPosition(2, owner.postsSource, dp.getPosition(), dp.postId);
                // 在显示框中替换帖子
                int pos = owner.items.indexOf(dp);
                // indexOf relies on PopupInfo equality; if the entry is not found, pos is -1 and
                // nothing changes.
                if (pos >= 0 && pos < owner.items.size()) {
                    owner.items.remove(pos);
                    owner.items.add(pos, newPosts);
                    owner.notifyDataSetChanged();
                }

            }

        }


    }
}
