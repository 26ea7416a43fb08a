/*
 * Saves up to 100 recommended posts, then stores manager.lastUpdateTime as the recommend last
 * refresh time. LoadHotPostsThread reads that time back as the point to refresh from.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.util.AppPreferences;

import java.util.ArrayList;
import java.util.List;

final class SaveHotPostsThread extends Thread {
    final CacheRefreshHandler2 handler;
    private final long uin;
    private final long fid;

    SaveHotPostsThread(CacheRefreshHandler2 handler, long uin, long fid) {
        this.handler = handler;
        this.uin = uin;
        this.fid = fid;
    }

    @Override
    public final void run() {
        synchronized (PostsManager.instance) {
            try {
                // Over 100 posts, only indexes 0 to 99 are copied and saved; otherwise the live
                // list goes to the cache.
                if (this.handler.manager.recommendPosts.size() > 100) {
                    List arrayList = new ArrayList();
                    for (int i = 0; i < 100 && i < this.handler.manager.recommendPosts.size(); i++) {
                        arrayList.add((ForumPost) this.handler.manager.recommendPosts.get(i));
                    }
                    PostListCache.getInstance().saveRecommendPosts(this.uin, this.fid, arrayList);
                } else {
                    PostListCache.getInstance().saveRecommendPosts(this.uin, this.fid, this.handler.manager.recommendPosts);
                }
                // Written only after the posts are saved. If saving throws, the stored time is
                // left unchanged.
                AppPreferences.setRecommendLastRefreshTime(this.uin, this.fid, this.handler.manager.lastUpdateTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
