/*
 * Removes a popup post from a PostsListAdapter on tap. The entry is deleted from storage through
 * one of two managers, chosen by page mode, and then dropped from the adapter's items before the
 * list is redrawn.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.dzb.model.PopupInfo;

final class DeletePostsClickListener implements View.OnClickListener {
    final PostsListAdapter owner;
    DeletePostsClickListener(PostsListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (!owner.readOnly) {
            PopupInfo popupInfo = (PopupInfo) view.getTag();

            // Page modes 101 and 111 delete through recordManager using the PopupInfo itself;
            // every other mode deletes through channelManager using the entry's stored position.
            if (owner.pageMode == 101
                    || owner.pageMode == 111) {
                owner.recordManager.deleteAdPostsById(owner.postsSource, popupInfo);
            } else {
                owner.channelManager.deleteOperationsPostsByPosition(owner.postsSource, popupInfo.position);
            }

            // 在显示框中去除帖子
            owner.items.remove(popupInfo);
            owner.notifyDataSetChanged();
        }
    }
}
