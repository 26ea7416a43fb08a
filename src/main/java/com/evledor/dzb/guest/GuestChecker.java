/*
 * Decides whether the current user counts as a guest, based only on the cached login account.
 */
package com.evledor.dzb.guest;

import com.evledor.app.AppConfig;
import com.evledor.dzb.model.LoginAccount;

public final class GuestChecker {
    // 是否是游客用户
    public static boolean isGuestUser() {
        LoginAccount loginAccount = AppConfig.getCachedConfig();
        // 为null或者uin<=0
        if (loginAccount == null || loginAccount.getUin() <= 0L) {
            return true;
        }
        return false;
    }
}
