package com.evledor.dzb.activity;

final class HomePostsListRefreshRunnable implements Runnable {

	final HomePostsListActivity activity;

	HomePostsListRefreshRunnable(HomePostsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Reloads once per run; nothing here schedules it again.
		activity.reloadPosts();
	}

}
