/*
 * Runnable that logs in through UserManager with the WeChat account type. It passes the open id
 * and access token captured at construction, plus empty strings for the last two arguments.
 */
package com.evledor.dzb.guest;

import com.evledor.dzb.posts.UserManager;
import com.evledor.dzb.protobuf.AccountType;

final class OpenIdLoginTask implements Runnable {
    final HomePostsListGuestActivity activity;
    private final String openId;
    private final String accessToken;

    OpenIdLoginTask(HomePostsListGuestActivity activity, final String openId, final String accessToken) {
        this.activity = activity;
        this.openId = openId;
        this.accessToken = accessToken;
    }

    @Override
    public final void run() {
        UserManager.getInstance().login(AccountType.AT_WEIXIN, openId, accessToken, "", "");
    }
}
