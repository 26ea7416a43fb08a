/*
 * Loads the saved image groups for a user into PostsManager.topicRecords and announces the group
 * list. The groups are keyed by uin alone, and no refresh follows.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.model.ImageGroup;

import java.util.List;

final class LoadRecentPostsThread extends Thread {
    final CacheRefreshHandler2 handler;
    private final long uin;

    LoadRecentPostsThread(CacheRefreshHandler2 handler, long uin) {
        this.handler = handler;
        this.uin = uin;
    }

    @Override
    public final void run() {
        synchronized (PostsManager.instance) {
            try {
                List<ImageGroup> postsGroups = PostListCache.getInstance().loadPostsGroups(this.uin);
                // Only an empty in-memory list is filled, and only from a non-empty cache result,
                // so nothing is announced when there is nothing to add.
                if (this.handler.manager.topicRecords.size() == 0 && postsGroups != null && postsGroups.size() > 0) {
                    this.handler.manager.topicRecords.addAll(postsGroups);
                    this.handler.manager.sendMessageUpdateGroupList(true, true, false);
                }
            } catch (Exception e) {
                // Failures are printed only; no message is sent.
                e.printStackTrace();
            }
        }
    }
}
