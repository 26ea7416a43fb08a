package com.evledor.dzb.posts;

import com.evledor.app.AppContext;
import com.evledor.dzb.model.LoginAccount;

/**
 * Saves actEntries for the current account when run.
 */
final class CacheFlushTask implements Runnable {
	final CacheFlushCallback holder;

	CacheFlushTask(final CacheFlushCallback holder) {
		this.holder = holder;
	}

	@Override
	public final void run () {
		LoginAccount loginAccount = AppContext.getCachedConfig();
		// With no cached login account, the entries are saved under uin 0.
		long uin = loginAccount != null ? loginAccount.uin : 0;
		com.evledor.dzb.posts.LocalCache.getInstance().saveActEntries(uin, holder.owner.actEntries);
	}
}
