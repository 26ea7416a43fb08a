/*
 * Task that logs in through the shared UserManager with a Weixin account type. It passes the open
 * id and access token given at construction, followed by two empty trailing arguments.
 */
package com.evledor.dzb.activity;

import com.evledor.dzb.posts.UserManager;
import com.evledor.dzb.protobuf.AccountType;

final class WeixinLoginRunnable implements Runnable {
    
    private final String openId;
    private final String accessToken;
    
    final LoginBrowseActivity activity;
    
    WeixinLoginRunnable(final LoginBrowseActivity activity, final String openId, final String accessToken) {
        this.activity = activity;
        this.openId = openId;
        this.accessToken = accessToken;
    }
    
    @Override
    public final void run() {
        UserManager.getInstance().login(AccountType.AT_WEIXIN, openId, accessToken, "", "");
    }
}
