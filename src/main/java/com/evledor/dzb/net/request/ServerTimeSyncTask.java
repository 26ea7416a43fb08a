/*
 * Stores a precomputed server time offset in SettingsCache when run; LoginStateChecker queues it
 * on TaskExecutor.
 */
package com.evledor.dzb.net.request;

import com.evledor.app.SettingsCache;

final class ServerTimeSyncTask implements Runnable {
	private final long offset;

	ServerTimeSyncTask(long o) {
		this.offset = o;
	}

	@Override
	public void run() {
		SettingsCache.getInstance().setServerTimeOffset(offset);
	}
}
