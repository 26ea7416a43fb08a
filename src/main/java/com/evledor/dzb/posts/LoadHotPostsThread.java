/*
 * Restores the recommended posts from cache, rebuilds their operations and announces the list. It
 * then starts a refresh from the saved last refresh time and copies that time into lastUpdateTime.
 * Unlike the follow and local loads, it rebuilds and announces even when no posts were restored.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.protobuf.GetPostSource;
import com.evledor.dzb.util.AppPreferences;

import java.util.List;

final class LoadHotPostsThread extends Thread {
    final CacheRefreshHandler2 handler;
    private final long uin;
    private final long fid;

    LoadHotPostsThread(CacheRefreshHandler2 handler, long uin, long fid) {
        this.handler = handler;
        this.uin = uin;
        this.fid = fid;
    }

    @Override
    public final void run() {
        synchronized (PostsManager.instance) {
            // Stays 0 if anything throws before the preference is read, so a failure leads to a
            // refresh from 0.
            long recommendLastRefreshTime = 0;
            try {
                List<ForumPost> loadRecommendPosts = PostListCache.getInstance().loadRecommendPosts(this.uin, this.fid);
                if (loadRecommendPosts != null && this.handler.manager.recommendPosts.size() == 0) {
                    this.handler.manager.recommendPosts.addAll(loadRecommendPosts);
                }
                // There is no size check here, so an empty list is also built and announced.
                this.handler.manager.recommendOperations.clear();
                this.handler.manager.recommendOperations.addAll(this.handler.manager.recommendPosts);
                this.handler.manager.postsCache.buildPostsListWithOperations(GetPostSource.GPS_HOT, this.handler.manager.recommendOperations);
                this.handler.manager.sendMessageUpdateRecommendPostsList(true, false, 0, true, false);
                // Read last, so only a restore that reached this point can use the saved time.
                recommendLastRefreshTime = AppPreferences.getRecommendLastRefreshTime(this.uin, this.fid);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Without cached posts the list is refreshed from the start
                if (this.handler.manager.recommendPosts.size() == 0) {
                    recommendLastRefreshTime = 0;
                }
                // Example: with a saved time T and 20 restored posts, the refresh uses T and
                // lastUpdateTime becomes T. With no posts, both use 0. SaveHotPostsThread later
                // writes lastUpdateTime back to preferences.
                this.handler.manager.refreshRecommendPostsList(recommendLastRefreshTime, false, true);
                this.handler.manager.lastUpdateTime = recommendLastRefreshTime;
            }
        }
    }
}
