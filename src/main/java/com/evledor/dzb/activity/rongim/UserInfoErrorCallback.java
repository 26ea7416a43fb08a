/*
 * Handles a user info lookup for one user id. On error, it logs the code and the id whenever a
 * code is given. On success, it caches the info under the id and passes it to the listener. This
 * happens only when the reply is non-null, matches the requested id and has a name.
 */
package com.evledor.dzb.activity.rongim;

import android.text.TextUtils;

import com.evledor.dzb.util.Logger;

import io.rong.imkit.model.UIUserInfo;
import io.rong.imlib.RongIMClient;

final class UserInfoErrorCallback implements RongIMClient.GetUserInfoCallback {
    final BaseRongImFragment fragment;
    private final String userId;
    private final BaseRongImFragment.TargetInfoListener callback;

    UserInfoErrorCallback(BaseRongImFragment fragment, String userId, BaseRongImFragment.TargetInfoListener callback) {
        this.fragment = fragment;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public final void onError(RongIMClient.GetUserInfoCallback.ErrorCode errorCode) {
        if (errorCode != null) {
            Logger.debug(BaseRongImFragment.TAG, "----getUserInfo-----ErrorCode:" + errorCode.getValue() + "userId:" + this.userId);
        }

        BaseRongImFragment.TargetInfoListener listener = this.callback;
    }

    @Override
    public final void onSuccess(RongIMClient.UserInfo userInfo) {
        UIUserInfo uiUserInfo = new UIUserInfo(userInfo);
        // A reply for another user, or one with an empty name, is dropped, so the cache and the
        // listener see only the requested user's named info. For example, asking for "u1" and
        // getting "u2" does nothing.
        if (userInfo != null && this.userId.equals(userInfo.getUserId()) && !TextUtils.isEmpty(userInfo.getName())) {
            this.fragment.cache.put(this.userId, uiUserInfo);
            this.callback.onUserInfo(uiUserInfo);
        }
    }
}
