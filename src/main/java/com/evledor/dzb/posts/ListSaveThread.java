/*
 * Background thread that persists the manager's cachedPosterList, capped at its first 100 entries,
 * together with lastRefreshTime and posterPage under the given account and forum ids. It holds the
 * same manager-instance lock as the load thread. If any step throws, the exception is printed and
 * the remaining saves are skipped.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.model.ActivityItem;
import com.evledor.dzb.util.AppPreferences;

import java.util.ArrayList;
import java.util.List;

final class ListSaveThread extends Thread {
	final PosterMessageHandler handler;
	private final long accountId;
	private final long forumId;

	ListSaveThread(final PosterMessageHandler handler, long uin, long factoryId) {
		this.handler = handler;
		this.accountId = uin;
		this.forumId = factoryId;
	}

	@Override
	public final void run() {
		synchronized (PosterDataManager.instance) {
			try {
				// only the first 100 posters are cached
				if (handler.manager.cachedPosterList.size() > 100) {
					List<ActivityItem> posterInfoArrayList = new ArrayList<ActivityItem>();
					// For 150 cached posters, this copies indices 0 to 99 into a new list, and
					// only that list is saved.
					for (int i = 0; i < 100
							&& i < handler.manager.cachedPosterList.size(); i++) {
						posterInfoArrayList.add(handler.manager.cachedPosterList.get(i));
					}
					PostListCache.getInstance().saveTotalPosters(accountId, forumId, posterInfoArrayList);
				} else {
					PostListCache.getInstance().saveTotalPosters(accountId, forumId, handler.manager.cachedPosterList);
				}
				AppPreferences.saveLastRefreshTime(accountId, forumId, handler.manager.lastRefreshTime);
				AppPreferences.savePosterPage(accountId, forumId, handler.manager.posterPage);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
