/*
 * Background task that writes the owner's current point message to PostListCache under the
 * logged-in uin, using 0 when no account is cached.
 */
package com.evledor.dzb.posts;

import com.evledor.app.AppConfig;
import com.evledor.dzb.model.LoginAccount;

final class PointMessageSaver implements Runnable {

    final PointMessageCallback callback;

    PointMessageSaver(PointMessageCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        LoginAccount account = AppConfig.getCachedConfig();
        long uin = (account != null ? account.uin : 0);
        PostListCache.getInstance().savePointMessage(uin, this.callback.owner.pointMessage);
    }
}
