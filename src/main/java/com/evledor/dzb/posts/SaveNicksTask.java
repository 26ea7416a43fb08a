/*
 * Writes the whole shared nickMap to storage under the current account's uin; NicksCallback queues
 * it after new nicknames arrive.
 */
package com.evledor.dzb.posts;

import com.evledor.app.AppConfig;

final class SaveNicksTask implements Runnable {
    final NicksCallback owner;
    SaveNicksTask(NicksCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        PostListCache.getInstance().saveFriendsNicknames(AppConfig.getCachedConfig().getUin(), UserNickCache.nickMap);
    }
}
