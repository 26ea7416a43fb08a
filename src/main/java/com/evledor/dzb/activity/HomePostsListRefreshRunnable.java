package com.evledor.dzb.activity;

final class HomePostsListRefreshRunnable implements Runnable {

	final HomePostsListActivity activity;

	HomePostsListRefreshRunnable(HomePostsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Hides the new-posts banner once per run; nothing here schedules it again.
		activity.hideNewPostsCount();
	}

}
