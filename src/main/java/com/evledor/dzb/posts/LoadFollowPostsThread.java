/*
 * Loads the cached follow posts for a user and group into PostsManager. It then rebuilds the
 * follow operations from them, announces the list, and always asks the manager to refresh the
 * follow list. The work runs under the PostsManager.instance lock, the same monitor the save
 * threads hold.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.protobuf.GetPostSource;

import java.util.List;

final class LoadFollowPostsThread extends Thread {
    final CacheRefreshHandler2 handler;
    private final long uin;
    private final long fid;

    LoadFollowPostsThread(CacheRefreshHandler2 handler, long uin, long fid) {
        this.handler = handler;
        this.uin = uin;
        this.fid = fid;
    }

    @Override
    public final void run() {
        synchronized (PostsManager.instance) {
            try {
                List<ForumPost> loadFollowNormalPosts = PostListCache.getInstance().loadFollowNormalPosts(this.uin, this.fid);
                // The cache is used only when the in-memory list is empty, so posts already held
                // are never replaced by older cached ones.
                if (loadFollowNormalPosts != null && this.handler.manager.followPosts.size() == 0) {
                    this.handler.manager.followPosts.addAll(loadFollowNormalPosts);
                }
                if (this.handler.manager.followPosts.size() > 0) {
                    // followOperations is rebuilt from followPosts each time, so it mirrors that
                    // list before buildPostsListWithOperations reads it.
                    this.handler.manager.followOperations.clear();
                    this.handler.manager.followOperations.addAll(this.handler.manager.followPosts);
                    this.handler.manager.postsCache.buildPostsListWithOperations(GetPostSource.GPS_FOLLOW, this.handler.manager.followOperations);
                    this.handler.manager.sendMessageUpdateFollowPostsList(true, false, -1, true, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Sits in finally, so the refresh is requested even when the cache is empty or
                // reading it throws.
                this.handler.manager.refreshFollowPostsList(0, false);
            }
        }
    }
}
