/*
 * Saves up to 100 image groups, keyed by uin alone, under the PostsManager.instance lock.
 * LoadRecentPostsThread reads them back.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.model.ImageGroup;

import java.util.ArrayList;
import java.util.List;

final class SaveRecentPostsThread extends Thread {
    final CacheRefreshHandler2 handler;
    private final long uin;

    SaveRecentPostsThread(CacheRefreshHandler2 handler, long uin) {
        this.handler = handler;
        this.uin = uin;
    }

    @Override
    public final void run() {
        synchronized (PostsManager.instance) {
            try {
                // Over 100 groups, indexes 0 to 99 go into a new list; otherwise the live
                // topicRecords list is saved.
                if (this.handler.manager.topicRecords.size() > 100) {
                    List arrayList = new ArrayList();
                    for (int i = 0; i < 100 && i < this.handler.manager.topicRecords.size(); i++) {
                        arrayList.add((ImageGroup) this.handler.manager.topicRecords.get(i));
                    }
                    PostListCache.getInstance().savePostsGroups(this.uin, arrayList);
                    // Returning here skips the full-list save below; the lock is released as the
                    // synchronized block exits.
                    return;
                }
                PostListCache.getInstance().savePostsGroups(this.uin, this.handler.manager.topicRecords);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
