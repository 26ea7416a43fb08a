/*
 * Runnable that saves the holder's owner's act entries to the post list cache under the cached
 * account's uin, or under 0 when no account is cached.
 */
package com.evledor.dzb.posts;

import com.evledor.app.AppConfig;
import com.evledor.dzb.model.LoginAccount;

final class CacheFlushTask implements Runnable {
	final ActEntryCallback holder;

	CacheFlushTask(final ActEntryCallback holder) {
		this.holder = holder;
	}

	@Override
	public final void run () {
		LoginAccount loginAccount = AppConfig.getCachedConfig();
		long uin = loginAccount != null ? loginAccount.uin : 0;
		PostListCache.getInstance().saveActEntries(uin, holder.owner.actEntries);
	}
}
