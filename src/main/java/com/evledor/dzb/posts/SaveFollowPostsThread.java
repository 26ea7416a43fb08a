/*
 * Writes at most the first 100 follow posts for a user and group to PostListCache. It holds the
 * PostsManager.instance lock, the same one LoadFollowPostsThread holds.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.model.ForumPost;

import java.util.ArrayList;
import java.util.List;

final class SaveFollowPostsThread extends Thread {
    final CacheRefreshHandler2 handler;
    private final long uin;
    private final long fid;

    SaveFollowPostsThread(CacheRefreshHandler2 handler, long uin, long fid) {
        this.handler = handler;
        this.uin = uin;
        this.fid = fid;
    }

    @Override
    public final void run() {
        synchronized (PostsManager.instance) {
            try {
                // Example: with 130 posts, indexes 0 to 99 are copied into a new list. With 100 or
                // fewer, the live followPosts list itself is handed to the cache.
                if (this.handler.manager.followPosts.size() > 100) {
                    List arrayList = new ArrayList();
                    for (int i = 0; i < 100 && i < this.handler.manager.followPosts.size(); i++) {
                        arrayList.add((ForumPost) this.handler.manager.followPosts.get(i));
                    }
                    PostListCache.getInstance().saveFollowNormalPosts(this.uin, this.fid, arrayList);
                } else {
                    PostListCache.getInstance().saveFollowNormalPosts(this.uin, this.fid, this.handler.manager.followPosts);
                }
            } catch (Exception e) {
                // A failed save is printed only.
                e.printStackTrace();
            }
        }
    }
}
