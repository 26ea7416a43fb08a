/*
 * Runs startup work in a fixed order after a two-second pause. It runs and reschedules the word
 * and cache refresh tasks, posts message 1017 to the application handler, requests activity
 * entries and the channel rights list, and starts a cache scan.
 */
package com.evledor.dzb.activity;

import android.os.Message;
import android.util.Log;

import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.posts.PointTaskManager;
import com.evledor.dzb.posts.PostsApi;
import com.evledor.dzb.posts.UselessCacheCleaner;
import com.evledor.dzb.timer.tasks.CacheRefreshTask;
import com.evledor.dzb.timer.tasks.WordRefreshTask;

final class StartupRunnable implements Runnable {
	final MainActivity activity;

	StartupRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			// The sleep blocks the running thread for two seconds before any of the work begins.
			Thread.sleep(2000L);
			WordRefreshTask.getInstance().runAndReschedule();
			CacheRefreshTask.getInstance().runAndReschedule();
			Message message = PaoMoApplication.getInstance().getMessageHandler()
					.obtainMessage(1017);
			PaoMoApplication.getInstance().getMessageHandler()
					.sendMessage(message);
			PointTaskManager.getInstance().getActEntryList(2);
			new PostsApi(MainActivity.instance).getChannelSetRightList();
			// An exception at any step skips all later steps; it is logged below.
			UselessCacheCleaner.getInstance().startScan();
		} catch (Exception e) {
			if (e instanceof InterruptedException) {
				// Catching InterruptedException clears the thread's interrupt flag. Setting it
				// again lets the owning thread still see the interrupt.
				Thread.currentThread().interrupt();
			}
			Log.e("StartupRunnable", "Startup work failed", e);
		}
	}
}
