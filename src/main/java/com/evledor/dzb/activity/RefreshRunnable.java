package com.evledor.dzb.activity;

/**
 * Posted 3 s after the detail screen resumes (not for guests): reloads the post detail, whose reply
 * brings the header and the reply list up to date.
 */
final class RefreshRunnable implements Runnable {
	final PostsDetailActivity activity;

	RefreshRunnable(PostsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The manager is set up in onCreate; a post id of 0 or less means nothing was opened.
		if (activity.postsManager != null && activity.postsId > 0) {
			activity.postsManager.loadPostsDetail(activity.postsId, activity.postSource);
		}
	}
}
