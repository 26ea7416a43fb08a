/*
 * Fills UserNickCache's shared static nickMap with the nicknames saved for the logged-in account.
 * It runs on the task executor when the cache is built, and putAll lets entries loaded from
 * storage replace any matching keys already in the map.
 */
package com.evledor.dzb.posts;

import com.evledor.app.AppConfig;
import com.evledor.dzb.model.UserProfile;

import java.util.concurrent.ConcurrentHashMap;

final class LoadNicksTask implements Runnable {

    final UserNickCache owner;
    LoadNicksTask(UserNickCache owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ConcurrentHashMap<Integer, UserProfile> items = PostListCache.getInstance().loadFriendsNicknames(
                AppConfig.getCachedConfig().getUin());
        if (items == null && UserNickCache.nickMap == null) {
            UserNickCache.nickMap = new ConcurrentHashMap<Integer, UserProfile>();
        } else if (items != null) {
            UserNickCache.nickMap.putAll(items);
        }
    }
}
