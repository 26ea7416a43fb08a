/*
 * Saves up to 100 local posts for a user and group to PostListCache under the
 * PostsManager.instance lock. LoadLocalPostsThread reads these posts back.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.model.ForumPost;

import java.util.ArrayList;
import java.util.List;

final class SavePostsThread extends Thread {
    final CacheRefreshHandler2 handler;
    private final long uin;
    private final long fid;

    SavePostsThread(CacheRefreshHandler2 handler, long uin, long fid) {
        this.handler = handler;
        this.uin = uin;
        this.fid = fid;
    }

    @Override
    public final void run() {
        synchronized (PostsManager.instance) {
            try {
                // Example: with 250 posts, only indexes 0 to 99 are copied. With 100 or fewer, the
                // live localPosts list is passed directly.
                if (this.handler.manager.localPosts.size() > 100) {
                    List arrayList = new ArrayList();
                    for (int i = 0; i < 100 && i < this.handler.manager.localPosts.size(); i++) {
                        arrayList.add((ForumPost) this.handler.manager.localPosts.get(i));
                    }
                    PostListCache.getInstance().saveLocalNormalPosts(this.uin, this.fid, arrayList);
                } else {
                    PostListCache.getInstance().saveLocalNormalPosts(this.uin, this.fid, this.handler.manager.localPosts);
                }
            } catch (Exception e) {
                // A failed save is printed only.
                e.printStackTrace();
            }
        }
    }
}
