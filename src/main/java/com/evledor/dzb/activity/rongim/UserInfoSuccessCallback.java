/*
 * Handles a user info lookup for one user id. An error evicts that id from the fragment's cache. A
 * non-null reply that matches the id and has a name is wrapped, cached and passed to the listener.
 */
package com.evledor.dzb.activity.rongim;

import android.text.TextUtils;

import io.rong.imkit.model.UIUserInfo;
import io.rong.imlib.RongIMClient;

final class UserInfoSuccessCallback implements RongIMClient.GetUserInfoCallback {
    final BaseRongImFragment fragment;
    private final String userId;
    private final BaseRongImFragment.TargetInfoListener callback;

    UserInfoSuccessCallback(BaseRongImFragment fragment, String userId, BaseRongImFragment.TargetInfoListener callback) {
        this.fragment = fragment;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public final void onError(RongIMClient.GetUserInfoCallback.ErrorCode errorCode) {
        // After the eviction, a later lookup for this id finds no cached entry to return.
        this.fragment.cache.remove(this.userId);
        BaseRongImFragment.TargetInfoListener listener = this.callback;
    }

    @Override
    public final void onSuccess(RongIMClient.UserInfo userInfo) {
        if (userInfo != null && this.userId.equals(userInfo.getUserId()) && !TextUtils.isEmpty(userInfo.getName())) {
            UIUserInfo uiUserInfo = new UIUserInfo(userInfo);
            // The name is checked again on the wrapped object before caching, so no entry without
            // a name reaches the cache.
            if (!TextUtils.isEmpty(uiUserInfo.getName())) {
                this.fragment.cache.put(this.userId, uiUserInfo);
                this.callback.onUserInfo(uiUserInfo);
            }
        }
    }
}
