/*
 * Handles one page of the poster list from the server. Replies for a category other than the
 * manager's current one are dropped. Otherwise the posters are converted and merged without
 * repeats into cachedPosterList for category 0, or into tempPosterList for other categories.
 * posterList is then rebuilt from that list. For category 0, the refresh time is stamped and
 * message 1001 asks the handler to persist the cache.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.model.ActivityItem;
import com.evledor.dzb.net.http.HttpClient;
import com.evledor.dzb.protobuf.PosterDetail;
import com.evledor.dzb.protobuf.PosterGetListResp;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.ResponseChecker;
import com.evledor.dzb.util.LogUtil;
import com.evledor.dzb.util.NetErrorHandler;
import com.evledor.dzb.util.TimeUtil;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.List;

final class LoadPosterListCallback implements HttpClient.Callback {
	final PosterDataManager manager;
	private final boolean refresh;
	private final int categoryId;

	LoadPosterListCallback(final PosterDataManager manager, final boolean refresh, final int categoryId) {
		this.manager = manager;
		this.refresh = refresh;
		this.categoryId = categoryId;
	}

	@Override
	public final void onError(String str) {
		NetErrorHandler.handleError(str);
		LogUtil.error(PosterDataManager.TAG, "getLoadPosterListCallBack : onError --- str = " + str);
		PosterDataManager.sendLoadPosterListMessage(refresh, false, false, 0);
	}

	@Override
	public final void onResponse(byte[] bytes) {
		// categoryId is captured when the request is made. If the manager has switched category
		// since then, the reply is ignored and, unlike onError, no list message is sent.
		if (manager.categoryId == categoryId) {
			List<ActivityItem> posterModelList = new ArrayList<ActivityItem>();
			int currentPoster = 0;
			boolean responseSuccess = false;
			boolean isReachEnd = false;
			try {
				Wire wire = new Wire();
				Response response = wire.parseFrom(bytes, Response.class);
				if (ResponseChecker.checkResponseHeader(manager.context, response)) {
					PosterGetListResp rspBody = wire.parseFrom(response.body.toByteArray(), PosterGetListResp.class);
					LogUtil.debug(PosterDataManager.TAG, "getLoadPosterListCallBack: responseBody = " + rspBody);
					if (rspBody != null) {
						responseSuccess = true;
						isReachEnd = rspBody.islast;
						List<PosterDetail> posterDetailList = rspBody.posters;
						// An empty page still counts as success. isReachEnd keeps the reply's
						// islast value, and posterPage is not advanced.
						if (posterDetailList == null || posterDetailList.size() == 0) {
							LogUtil.warn(PosterDataManager.TAG, "getLoadPosterListCallBack: posterDetailList is empty.");
							responseSuccess = true;
						} else {
							for (int i = 0; i < posterDetailList.size(); i++) {
								ActivityItem posterModel = PosterDataManager.convertToPosterModel(posterDetailList.get(i));
								posterModelList.add(posterModel);
							}
							if (posterModelList.size() > 0) {
								LogUtil.debug(PosterDataManager.TAG, "textLoaded --- posterInfoList.size() = "
										+ posterModelList.size());
								manager.posterList.clear();
								List<ActivityItem> tempPosterList = (manager.categoryId == 0) ? manager.cachedPosterList : manager.tempPosterList;
								// While posterPage is 0, the target list is emptied first so the
								// first page replaces older entries; later pages append to it.
								if (manager.posterPage == 0) {
									tempPosterList.clear();
								}
								// currentPoster takes the count returned by the merge and travels
								// in the result message.
								currentPoster = PosterDataManager.addPosterListExcludeRepeat(tempPosterList, posterModelList);
								manager.posterList.addAll(tempPosterList);
								if (manager.categoryId == 0) {
									// The time is divided by 1000 and cast to int, so a value of
									// 5,000,123 is stored as 5,000.
									manager.lastRefreshTime = (int) (TimeUtil.getCurrentTime() / 1000);
									// write the cached poster list
									manager.handler.sendEmptyMessage(1001);
								}
							}
							// The page counter advances only when the reply held posters, so an
							// empty page leaves it unchanged.
							manager.posterPage++;
						}
					} else {
						LogUtil.debug(PosterDataManager.TAG, "getLoadPosterListCallBack: responseBody is null.");
					}
				} else {
					LogUtil.error(PosterDataManager.TAG, "getLoadPosterListCallBack: checkResponseHeader is fail.");
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Sent even after an exception. In that case currentPoster stays 0 unless the
				// merge had already run.
				PosterDataManager.sendLoadPosterListMessage(refresh, isReachEnd, responseSuccess, currentPoster);
			}
		} else {
			LogUtil.error(PosterDataManager.TAG, "getLoadPosterListCallBack : categoryId change! --- mPosterCategoryId = "
					+ manager.categoryId + " categoryId = " + categoryId);
		}
	}
}
