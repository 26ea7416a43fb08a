/*
 * Gives RongIM display names and avatars. The RongIM user id is decrypted to a numeric user id and
 * looked up in UserNickCache, one fixed id maps to cached user 2, and all other ids give null.
 */
package com.evledor.dzb.app;

import com.evledor.dzb.posts.UserNickCache;
import com.evledor.dzb.model.UserProfile;
import com.evledor.dzb.util.CipherUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.StringUtils2;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

final class UserInfoProvider implements RongIM.GetUserInfoProvider {
    final PaoMoApplication application;

    UserInfoProvider(final PaoMoApplication application) {
        this.application = application;
    }

    @Override
    public final RongIMClient.UserInfo getUserInfo(final String rongUserId) {
        int userId;
        RongIMClient.UserInfo userInfo = null;
        try {
            // If decrypting or parsing throws, userId becomes 0, which skips the lookup by id.
            userId = StringUtils2.parseInt(CipherUtils.decrypt(rongUserId, "CIPHER_KEY_HERE!"), 0);
        } catch (Throwable throwable) {
            Logger.info(PaoMoApplication.TAG, "getUserInfo(" + rongUserId + ") error", throwable);
            userId = 0;
        }
        if (userId > 0) {
            UserProfile userProfile = UserNickCache.getInstance().getNick(userId);
            if (userProfile != null) {
                // The returned UserInfo keeps the id that RongIM passed in, not the decoded
                // number, and a profile missing from the cache gives null.
                userInfo = new RongIMClient.UserInfo(rongUserId, userProfile.nickName, userProfile.headImageUrl);
            }
        } else if (rongUserId.equals("KEFU1429494545627")) {
            UserProfile userProfile = UserNickCache.getInstance().getNick(2);
            if (userProfile != null) {
                userInfo = new RongIMClient.UserInfo(rongUserId, userProfile.nickName, userProfile.headImageUrl);
            }
        } else {
            userInfo = null;
        }
        return userInfo;
    }
}
