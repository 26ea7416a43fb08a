/*
 * Restores the cached local posts into PostsManager and announces them when there are any. It then
 * marks posts as loaded and, depending on the manager's two dirty flags, clears the local list,
 * refreshes it, or does both. The work runs under the PostsManager.instance lock.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.protobuf.GetPostSource;
import com.evledor.dzb.util.Logger;

import java.util.List;

final class LoadLocalPostsThread extends Thread {
    final CacheRefreshHandler2 handler;
    private final long uin;
    private final long fid;

    LoadLocalPostsThread(CacheRefreshHandler2 handler, long uin, long fid) {
        this.handler = handler;
        this.uin = uin;
        this.fid = fid;
    }

    @Override
    public final void run() {
        synchronized (PostsManager.instance) {
            try {
                List<ForumPost> localNormalPosts = PostListCache.getInstance().loadLocalNormalPosts(this.uin, this.fid);
                // Fills only an empty in-memory list, so posts already held are kept.
                if (localNormalPosts != null && this.handler.manager.localPosts.size() == 0) {
                    this.handler.manager.localPosts.addAll(localNormalPosts);
                }
                if (this.handler.manager.localPosts.size() > 0) {
                    this.handler.manager.localOperations.clear();
                    this.handler.manager.localOperations.addAll(this.handler.manager.localPosts);
                    this.handler.manager.postsCache.buildPostsListWithOperations(GetPostSource.GPS_LIST, this.handler.manager.localOperations);
                    this.handler.manager.sendMessageUpdateLocalPostsList(true, false, -1, true, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Set in finally, so it becomes true even when the cache read fails.
                this.handler.manager.postsLoaded = true;
                // The value logged is recommendDirty, which is the flag that decides the refresh
                // below.
                Logger.info(PostsManager.TAG, "cacheRefreshHandler: isLocalPostsNeedRefresh = " + this.handler.manager.recommendDirty);
                // The two flags are tested independently and in this order, so when both are set
                // the list is cleared first and then refreshed.
                if (this.handler.manager.followDirty) {
                    this.handler.manager.clearLocalPostsList();
                }
                if (this.handler.manager.recommendDirty) {
                    this.handler.manager.refreshLocalPostsList(0, false);
                }
            }
        }
    }
}
