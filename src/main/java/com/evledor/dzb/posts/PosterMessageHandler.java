/*
 * Android Handler that turns message 1001 into a ListSaveThread and message 1002 into a
 * ListLoadThread. Each thread gets the cached account's uin and factory id, or 0 for both when no
 * config is cached. Other message codes are ignored.
 */
package com.evledor.dzb.posts;

import android.os.Handler;
import android.os.Message;

import com.evledor.app.AppConfig;

final class PosterMessageHandler extends Handler {
	final PosterDataManager manager;

	PosterMessageHandler(final PosterDataManager manager) {
		this.manager = manager;
	}

	@Override
	public final void handleMessage(final Message msg) {
		long accountId = AppConfig.getCachedConfig() != null ? AppConfig.getCachedConfig().getUin() : 0;
		long forumId = AppConfig.getCachedConfig() != null ? AppConfig.getCachedConfig().getFactoryId() : 0;
		switch (msg.what) {
			// write the cached poster list
			case 1001:
				new ListSaveThread(this, accountId, forumId).start();
				break;
			// read the cached poster list
			case 1002:
				new ListLoadThread(this, accountId, forumId).start();
				break;
		}
	}
}
