package com.evledor.app;

import com.evledor.dzb.model.LoginAccount;
import com.evledor.dzb.model.User;

/**
 * The signed-in user, from the account AppConfig caches: null while nobody is signed in. The city
 * is the account's hometown, the only city it holds.
 */
public final class UserSession {

    private UserSession() {
    }

    public static User getCurrentUser() {
        LoginAccount account = AppConfig.getCachedConfig();
        if (account == null) {
            return null;
        }
        return new User(account.getUin(), account.getHometownName());
    }
}
