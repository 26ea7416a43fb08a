/*
 * Runnable that refreshes the poster list and then posts activity.refreshTask again on the
 * application's handler after 30 * 60 * 1000 ms, or 30 minutes. When posterManager is null,
 * nothing is refreshed or posted.
 */
package com.evledor.dzb.activity;

import com.evledor.dzb.app.PaoMoApplication;

final class HomePosterBoardRefreshRunnable implements Runnable {

	final HomePosterBoardActivity activity;

	HomePosterBoardRefreshRunnable(HomePosterBoardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.posterManager != null) {
			activity.posterManager.refreshPosterList(false, true);
			PaoMoApplication.getInstance().getMessageHandler()
					.postDelayed(activity.refreshTask, 30 * 60 * 1000);
		}
	}

}
