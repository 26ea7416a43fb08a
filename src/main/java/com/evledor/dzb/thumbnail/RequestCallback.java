/*
 * Ends thumbnail requests for ThumbnailManager, doing all of its work under the runningRequestMap
 * monitor. On completion or failure, the URL leaves the running map and any repeat request waiting
 * on the same URL is finished with the same outcome. If the running count then drops below the
 * downloader's pool size, one thread waiting on that monitor is woken. Completion also checks
 * expireTime; once it has passed, the method moves it forward and calls resumeDownloading.
 */
package com.evledor.dzb.thumbnail;

import com.evledor.app.AppConfig;
import com.evledor.dzb.thumbnail.ThumbnailRequests.ThumbnailRequest;
import com.evledor.dzb.util.Logger;

final class RequestCallback implements RequestListener {

	final ThumbnailManager manager;

	RequestCallback(ThumbnailManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onRequestStarted(ThumbnailRequest r) {

	}

	@Override
	public final void onRequestCompleted(ThumbnailRequest r) {
		synchronized (manager.runningRequestMap) {
			// If the URL is not in the running map, the method skips the repeat handling, the
			// wake-up and the timer check.
			ThumbnailRequest request = manager.runningRequestMap.remove(r.getUrl());
			if (request == null) {
				if (AppConfig.debugBuild) {
					Logger.debug("GodFather", "ThumbnailManager thumbnailRequestCompleted url is " + r.getUrl() + " not existed in mThumbnailRunningRequests.");
				}
				return;
			}

			if (AppConfig.debugBuild) {
				Logger.debug("GodFather", "ThumbnailManager thumbnailRequestCompleted url is " + r.getUrl());
			}

			request = manager.runningRepeatMap.remove(r.getUrl());
			if (request != null) {

				if (AppConfig.debugBuild) {
					Logger.debug("GodFather", "ThumbnailManager thumbnailRequestCompleted url is " + r.getUrl() 
							+ " type is " + r.getType() + " do repeate request callback. mThumbnailRunningRequestRepeateMap.size is " + manager.runningRepeatMap.size());
				}
				// The repeat request gets the bitmap before finish runs, so its listeners can read
				// it in onRequestCompleted.
				request.bitmap = r.bitmap;
				request.finish(ThumbnailRequest.STATUS_SUCCEEDED);
			}

			if (manager.runningRequestMap.size() < manager.downloader.getPoolSize()) {
				if (AppConfig.debugBuild) {
					Logger.debug("GodFather", "ThumbnailManager thumbnailRequestCompleted mThumbnailRunningRequestMap.size () is "
							+ manager.runningRequestMap.size () + " do mThumbnailRunningRequests.notify");
				}
				// notify is only legal while this thread holds the monitor, which the enclosing
				// synchronized block provides; otherwise it throws IllegalMonitorStateException.
				manager.runningRequestMap.notify();
			}

			long timer = System.currentTimeMillis();
			// The deadline moves forward from its old value, not from now. If it lags five minutes
			// behind, each of the next several completions in that span triggers resumeDownloading
			// again.
			if (manager.expireTime < timer) {
				if (AppConfig.debugBuild) {
					Logger.debug("GodFather", "ThumbnailManager thumbnailRequestCompleted doThumbnailCacheLimitDataPersistance for currentTime " + timer
							+ " bigger than mThumbnailCacheLRUPersistanceTimer " + manager.expireTime);
				}

				//下一次持久化时间推后一分钟
				manager.expireTime += 60 * 1000L;

				manager.resumeDownloading();
			} 
		}
	}

	@Override
	public final void onRequestCancelled(ThumbnailRequest request) {
		synchronized (manager.runningRequestMap) {
			// Only the repeat entry is dropped; the running-map entry and any waiting threads are
			// left as they are.
			manager.runningRepeatMap.remove(request.getUrl());
			if (AppConfig.debugBuild) {
				Logger.debug("GodFather", "ThumbnailManager thumbnailRequestCancelled url is " + request.getUrl() + " type is " + request.getType() 
						+ "  mThumbnailRunningRequestRepeateMap.size is " + manager.runningRepeatMap.size());
			}
		}
	}

	@Override
	public final void onRequestFailed(ThumbnailRequest request) {
		synchronized (manager.runningRequestMap) {
			ThumbnailRequest r = manager.runningRequestMap.remove(request.getUrl());
			// Unlike completion, the repeat request and the wake-up are handled only when the URL
			// was still in the running map.
			if (r != null) {
				if (AppConfig.debugBuild) {
					Logger.debug("GodFather", "ThumbnailManager thumbnailRequestFailed url is " + request.getUrl());
				}

				r = manager.runningRepeatMap.remove(request.getUrl());
				if (r != null) {
					// The repeat request fails as well, and because finish clears its listeners it
					// will not notify anyone again.
					r.finish(ThumbnailRequest.STATUS_FAILED);

					if (AppConfig.debugBuild) {
						Logger.debug("GodFather", "ThumbnailManager thumbnailRequestFailed url is " + request.getUrl() 
								+ " type is " + request.getType() + "  mThumbnailRunningRequestRepeateMap.size is " + manager.runningRepeatMap.size());
					}
				}

				if (manager.runningRequestMap.size() < manager.downloader.getPoolSize()) {
					if (AppConfig.debugBuild) {
						Logger.debug("GodFather", "ThumbnailManager thumbnailRequestFailed mThumbnailRunningRequests.size () is "
								+ manager.runningRequestMap.size() + " do mThumbnailRunningRequests.notify");
					}
					manager.runningRequestMap.notify();
				}
			} else {
				if (AppConfig.debugBuild) {
					Logger.debug("GodFather", "ThumbnailManager thumbnailRequestFailed url is " + request.getUrl() + " not existed in mThumbnailRunningRequests.");
				}
			}
		}
	}
}
