/*
 * Dispatches cache messages for the posts lists. For each message it reads the user id and group
 * id from the cached app config, then starts a background thread that saves one list to
 * PostListCache or loads one list from it. It passes itself to each thread so the thread can reach
 * the shared PostsManager. Every thread started here locks PostsManager.instance before touching
 * the manager's lists. Case 1031 does its saving inline on the handler's own thread instead.
 */
package com.evledor.dzb.posts;

import android.os.Handler;
import android.os.Message;

import com.evledor.app.AppConfig;
import com.evledor.dzb.model.TopicInfo;
import com.evledor.dzb.util.Logger;

import java.util.ArrayList;
import java.util.List;

final class CacheRefreshHandler2 extends Handler {
    /**
     * The manager whose lists the started threads read and fill. It is package-visible because the
     * threads reach it through this handler.
     */
    final PostsManager manager;

    CacheRefreshHandler2(PostsManager manager) {
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        int i = 0;
        // Both ids fall back to 0 when no config is cached. getCachedConfig is called once for the
        // null check and again for the read.
        long ownerUin = AppConfig.getCachedConfig() != null ? AppConfig.getCachedConfig().getUin() : 0;
        long groupId = AppConfig.getCachedConfig() != null ? AppConfig.getCachedConfig().getFactoryId() : 0;
        // A 0 uin or fid drops every message except 1011 and 1012. For example, uin 0 with
        // msg.what 1012 still starts LoadHotPostsThread, while uin 0 with 1002 only logs and
        // returns.
        if (msg.what != 1011 && msg.what != 1012 && (ownerUin == 0 || groupId == 0)) {
            Logger.info(PostsManager.TAG, "cacheRefreshHandler: err,return! uin = " + ownerUin + " fid = " + groupId);
            return;
        }
        switch (msg.what) {
            case 1001:
                // start() returns at once, so the cache work never runs on this handler's looper.
                new SavePostsThread(this, ownerUin, groupId).start();
                break;
            case 1002:
                new LoadLocalPostsThread(this, ownerUin, groupId).start();
                break;
            case 1011:
                new SaveHotPostsThread(this, ownerUin, groupId).start();
                break;
            case 1012:
                new LoadHotPostsThread(this, ownerUin, groupId).start();
                break;
            // Saves both topic lists right here, without taking the PostsManager.instance lock
            // that the thread cases take.
            case 1031:
                try {
                    // Only the first 100 topics are saved. With 150 entries, indexes 0 to 99 are
                    // copied into a new list; with 100 or fewer, the live list is passed as it is.
                    if (this.manager.channelTopicList.size() > 100) {
                        List arrayList = new ArrayList();
                        for (int j = 0; j < 100 && j < this.manager.channelTopicList.size(); j++) {
                            arrayList.add((TopicInfo) this.manager.channelTopicList.get(j));
                        }
                        PostListCache.getInstance().saveNewTopics(ownerUin, groupId, arrayList);
                    } else {
                        PostListCache.getInstance().saveNewTopics(ownerUin, groupId, this.manager.channelTopicList);
                    }
                    if (this.manager.topicList.size() > 100) {
                        List arrayList = new ArrayList();
                        // i was set to 0 at the top of the method and is used only by this loop.
                        while (i < 100 && i < this.manager.topicList.size()) {
                            arrayList.add((TopicInfo) this.manager.topicList.get(i));
                            i++;
                        }
                        PostListCache.getInstance().saveHotTopics(ownerUin, groupId, arrayList);
                        return;
                    }
                    PostListCache.getInstance().saveHotTopics(ownerUin, groupId, this.manager.topicList);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 1032:
                new LoadReplyCacheThread(this, ownerUin, groupId).start();
                break;
            case 1033:
                new SaveFollowPostsThread(this, ownerUin, groupId).start();
                break;
            case 1034:
                new LoadFollowPostsThread(this, ownerUin, groupId).start();
                break;
            case 1035:
                // Recent posts are keyed by uin alone, so fid is not passed.
                new SaveRecentPostsThread(this, ownerUin).start();
                break;
            case 1036:
                new LoadRecentPostsThread(this, ownerUin).start();
                // Any other msg.what value falls through with no action.
                break;
        }
    }
}
