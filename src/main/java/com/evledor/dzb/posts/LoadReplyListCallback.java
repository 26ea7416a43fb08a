/*
 * Handles one page of replies to a poster. On a network error, the reply list is cleared and a
 * failure message is sent. On a valid reply, each reply detail is converted and handed, with the
 * refresh flag, to addPosterReplyListExcludeRepeat, which merges it into the manager's replyList.
 * The reply's islast value becomes the end marker. A failed header check or a parse error reports
 * failure with isReachEnd false.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.net.http.HttpClient;
import com.evledor.dzb.protobuf.PosterGetReplyListResp;
import com.evledor.dzb.protobuf.PosterReplyDetail;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.ResponseChecker;
import com.evledor.dzb.util.LogUtil;
import com.evledor.dzb.util.NetErrorHandler;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.List;

final class LoadReplyListCallback implements HttpClient.Callback {
	final PosterDataManager manager;
	private final boolean refresh;

	LoadReplyListCallback(final PosterDataManager manager, final boolean refresh) {
		this.manager = manager;
		this.refresh = refresh;
	}

	@Override
	public final void onError(String str) {
		NetErrorHandler.handleError(str);
		LogUtil.error(PosterDataManager.TAG, "getLoadPosterReplyListCallBack : onError --- str = " + str);
		// Because the list is cleared before the message is sent, anything acting on the failure
		// message already finds an empty reply list.
		manager.clearPosterReplyList();
		manager.sendLoadReplyListMessage(false, false);
	}

	@Override
	public final void onResponse(byte[] bytes) {
		List posterReplyList = new ArrayList();
		boolean responseSuccess = false;
		boolean isReachEnd = false;
		try {
			Wire wire = new Wire();
			Response response = wire.parseFrom(bytes, Response.class);
			if (ResponseChecker.checkResponseHeader(manager.context, response)) {
				PosterGetReplyListResp rspBody = wire.parseFrom(response.body.toByteArray(), PosterGetReplyListResp.class);
				LogUtil.debug(PosterDataManager.TAG, "getLoadPosterReplyListCallBack: responseBody = " + rspBody);
				if (rspBody != null) {
					responseSuccess = true;
					isReachEnd = rspBody.islast;
					List<PosterReplyDetail> posterReplyDetailList = rspBody.replies;
					// No replies still counts as success. replyList is left as it was, and
					// isReachEnd keeps the reply's islast value.
					if (posterReplyDetailList == null || posterReplyDetailList.size() == 0) {
						LogUtil.warn(PosterDataManager.TAG, "getLoadPosterReplyListCallBack: posterReplyDetailList is empty.");
						responseSuccess = true;
					} else {
						for (int i = 0; i < posterReplyDetailList.size(); i++) {
							posterReplyList.add(PosterDataManager
									.convertToReplyModel(posterReplyDetailList.get(i)));
						}
						if (posterReplyList.size() > 0) {
							LogUtil.debug(PosterDataManager.TAG, "textLoaded --- posterReplyList.size() = "
									+ posterReplyList.size());
							// Whether refresh replaces or appends is decided inside
							// addPosterReplyListExcludeRepeat; this callback only passes the flag
							// on.
							PosterDataManager.addPosterReplyListExcludeRepeat(refresh, manager.replyList, posterReplyList);
						}
					}
				} else {
					LogUtil.debug(PosterDataManager.TAG, "getLoadPosterReplyListCallBack: responseBody is null.");
				}
			} else {
				LogUtil.error(PosterDataManager.TAG, "getLoadPosterReplyListCallBack: checkResponseHeader is fail.");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs after every response, including failures, and before the result message is
			// sent: the fetch is over, so the next load may start (the merged list is kept).
			manager.isGetReplyRunning = false;
			manager.sendLoadReplyListMessage(isReachEnd, responseSuccess);
		}
	}
}
