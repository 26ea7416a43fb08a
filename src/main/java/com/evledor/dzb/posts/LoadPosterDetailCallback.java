/*
 * Handles the reply to a poster-detail request. If the reply passes the header check and its body
 * carries a poster, that poster is converted and stored as the manager's currentPoster. A network
 * error, a failed check, an empty body or a parse exception leaves currentPoster untouched. Each
 * path ends in one sendPosterDetailMessage call, whose flag is set once a poster is found in the
 * body.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.net.http.HttpClient;
import com.evledor.dzb.protobuf.PosterGetDetailResp;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.ResponseChecker;
import com.evledor.dzb.util.LogUtil;
import com.evledor.dzb.util.NetErrorHandler;
import com.squareup.wire.Wire;

final class LoadPosterDetailCallback implements HttpClient.Callback {
	final PosterDataManager manager;

	LoadPosterDetailCallback(final PosterDataManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onError(String str) {
		NetErrorHandler.handleError(str);
		LogUtil.error(PosterDataManager.TAG, "getLoadPosterDetailCallBack : onError --- str = " + str);
		manager.sendPosterDetailMessage(false);
	}

	@Override
	public final void onResponse(byte[] bytes) {
		boolean requestSuccess = false;
		try {
			Wire wire = new Wire();
			Response response = wire.parseFrom(bytes, Response.class);
			if (ResponseChecker.checkResponseHeader(manager.context, response)) {
				PosterGetDetailResp rspBody = wire.parseFrom(response.body.toByteArray(),
						PosterGetDetailResp.class);
				LogUtil.debug(PosterDataManager.TAG, "getLoadPosterDetailCallBack : responseBody = " + rspBody);
				// A body without a poster counts as failure, even though the header check passed.
				if (rspBody != null && rspBody.poster != null) {
					requestSuccess = true;
					manager.currentPoster = PosterDataManager.convertToPosterModel(rspBody.poster);
				} else {
					LogUtil.debug(PosterDataManager.TAG, "getLoadPosterDetailCallBack: responseBody is null or empty");
				}
			} else {
				LogUtil.error(PosterDataManager.TAG, "getLoadPosterDetailCallBack： checkResponseHeader is fail.");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Sent from finally, so a result is reported even when parsing throws.
			manager.sendPosterDetailMessage(requestSuccess);
		}
	}
}
