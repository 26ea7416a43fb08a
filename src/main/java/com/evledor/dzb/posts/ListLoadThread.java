/*
 * Background thread that restores the poster list from the persistent cache. Cached posters seed
 * cachedPosterList and posterList and are announced at once, together with the saved refresh time
 * and page. With no cached posters, both values reset to 0. It then calls refreshPosterList(false,
 * true). It locks the manager instance, as the save thread does, so a load and a save cannot run
 * at once.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.model.ActivityItem;
import com.evledor.dzb.util.AppPreferences;

import java.util.List;

final class ListLoadThread extends Thread {
	final PosterMessageHandler handler;
	private final long accountId;
	private final long forumId;

	ListLoadThread(final PosterMessageHandler handler, long accountId, long forumId) {
		this.handler = handler;
		this.accountId = accountId;
		this.forumId = forumId;
	}

	@Override
	public final void run() {
		synchronized (PosterDataManager.instance) {
			int refreshTime = 0;
			int page = 0;
			try {
				List<ActivityItem> posterInfoArrayList = PostListCache.getInstance().loadTotalPosters(accountId, forumId);
				// Cached entries are merged only into an empty in-memory cache, so running the
				// load twice does not duplicate posters.
				if (posterInfoArrayList != null && handler.manager.cachedPosterList.size() == 0) {
					handler.manager.cachedPosterList.addAll(posterInfoArrayList);
				}
				if (handler.manager.cachedPosterList.size() > 0) {
					handler.manager.posterList.addAll(handler.manager.cachedPosterList);
					PosterDataManager.sendLoadPosterListMessage(true, false, true, 0);
					refreshTime = AppPreferences.getLastRefreshTime(accountId,
							forumId);
					page = AppPreferences.getPosterPage(accountId,
							forumId);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// an empty cache means no stored refresh state
				if (handler.manager.cachedPosterList.size() == 0) {
					refreshTime = 0;
					page = 0;
				}
				handler.manager.lastRefreshTime = refreshTime;
				handler.manager.posterPage = page;
				handler.manager.refreshPosterList(false, true);
			}
		}
	}
}
