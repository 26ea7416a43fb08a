/*
 * Handles the server reply to submitting a new poster. Only the response header is checked and the
 * body is not decoded, so success means the envelope parsed and passed ResponseChecker. Each
 * outcome, including a network error or a parse exception, ends in one sendSubmitPosterResult
 * call.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.net.http.HttpClient;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.ResponseChecker;
import com.evledor.dzb.util.LogUtil;
import com.evledor.dzb.util.NetErrorHandler;
import com.squareup.wire.Wire;

final class SubmitPosterCallback implements HttpClient.Callback {
	final PosterDataManager manager;

	SubmitPosterCallback(final PosterDataManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onError(String str) {
		NetErrorHandler.handleError(str);
		LogUtil.error(PosterDataManager.TAG, "getSubmitPosterCallBack : onError --- str = " + str);
		PosterDataManager.sendSubmitPosterResult(false);
	}

	@Override
	public final void onResponse(byte[] bytes) {
		boolean submitSuccess = false;
		try {
			Wire wire = new Wire();
			Response response = wire.parseFrom(bytes, Response.class);
			LogUtil.debug(PosterDataManager.TAG, "getSubmitPosterCallBack : response = " + response);
			if (ResponseChecker.checkResponseHeader(manager.context, response)) {
				submitSuccess = true;
			} else {
				LogUtil.error(PosterDataManager.TAG, "getSubmitPosterCallBack : checkResponseHeader is fail.");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs after a parse exception too, with submitSuccess still false.
			PosterDataManager.sendSubmitPosterResult(submitSuccess);
		}
	}
}
