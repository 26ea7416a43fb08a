/*
 * Restores two cached topic lists, new topics into channelTopicList and hot topics into topicList.
 * It sends an update message for each list it fills. These are the same two lists that case 1031
 * of CacheRefreshHandler2 writes.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.model.TopicInfo;

import java.util.List;

final class LoadReplyCacheThread extends Thread {
    final CacheRefreshHandler2 handler;
    private final long uin;
    private final long fid;

    LoadReplyCacheThread(CacheRefreshHandler2 handler, long uin, long fid) {
        this.handler = handler;
        this.uin = uin;
        this.fid = fid;
    }

    @Override
    public final void run() {
        synchronized (PostsManager.instance) {
            try {
                List<TopicInfo> newTopics = PostListCache.getInstance().loadNewTopics(this.uin, this.fid);
                // Filled only when the in-memory list is empty. An empty cached list passes the
                // null check, so the update is then sent with no topics.
                if (newTopics != null && this.handler.manager.channelTopicList.size() == 0) {
                    this.handler.manager.channelTopicList.addAll(newTopics);
                    PostsManager.sendMessageUpdateTopicList(1028, this.handler.manager.channelTopicList, true);
                }
                // A throw in the first load skips this second load as well.
                newTopics = PostListCache.getInstance().loadHotTopics(this.uin, this.fid);
                if (newTopics != null && this.handler.manager.topicList.size() == 0) {
                    this.handler.manager.topicList.addAll(newTopics);
                    PostsManager.sendMessageUpdateTopicList(1029, this.handler.manager.topicList, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
