/*
 * Registers the cached account's uin, encrypted with CipherUtils, as a push alias of type
 * alias-uid on the given PushAgent. Nothing happens when no account is cached. Any exception is
 * printed rather than thrown.
 */
package com.evledor.dzb.activity;

import com.evledor.app.AppConfig;
import com.evledor.dzb.model.LoginAccount;
import com.evledor.dzb.util.CipherUtils;
import com.evledor.dzb.util.Logger;
import com.umeng.message.PushAgent;

final class PushAliasRunnable implements Runnable {
	final MainActivity activity;
	
	private final PushAgent pushAgent;

	PushAliasRunnable(MainActivity activity, PushAgent pushAgent) {
		this.activity = activity;
		this.pushAgent = pushAgent;
	}

	@Override
	public final void run() {
		LoginAccount account = AppConfig.getCachedConfig();
		if (account != null) {
			try {
				// The push alias is the encrypted user id
				String alias = CipherUtils.encrypt(
						new StringBuilder(String.valueOf(account.getUin())).toString(),
						"REPLACE_WITH_KEY");
				// addAlias returns a boolean that is only logged here. A false result is not
				// retried.
				boolean added = this.pushAgent.addAlias(alias, "alias-uid");
				Logger.debug(MainActivity.TAG, "umeng push agent add alias(" + alias
						+ ") result=" + added);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
