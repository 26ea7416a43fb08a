/*
 * Handles the server reply to posting a reply. It succeeds only when the header check passes and
 * the body carries a reply id, and that id is then reported. Every other outcome, including a
 * network error, reports 0 with a failure flag.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.net.http.HttpClient;
import com.evledor.dzb.protobuf.PosterReplyResp;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.ResponseChecker;
import com.evledor.dzb.util.LogUtil;
import com.evledor.dzb.util.NetErrorHandler;
import com.squareup.wire.Wire;

final class ReplyPosterCallback implements HttpClient.Callback {
	final PosterDataManager manager;

	ReplyPosterCallback(final PosterDataManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onError(String str) {
		NetErrorHandler.handleError(str);
		LogUtil.error(PosterDataManager.TAG, "getReplyPosterCallBack : onError --- str = " + str);
		PosterDataManager.sendReplyPosterResult(0, false);
	}

	@Override
	public final void onResponse(byte[] bytes) {
		boolean replySuccess = false;
		int rid = 0;
		try {
			Wire wire = new Wire();
			Response response = wire.parseFrom(bytes, Response.class);
			LogUtil.debug(PosterDataManager.TAG, "getReplyPosterCallBack : response = " + response);
			if (ResponseChecker.checkResponseHeader(manager.context, response)) {
				PosterReplyResp rspBody = wire.parseFrom(response.body.toByteArray(), PosterReplyResp.class);
				LogUtil.debug(PosterDataManager.TAG, "getReplyPosterCallBack : responseBody = " + rspBody);
				// rid is a boxed field, so a missing id is caught here as null instead of failing
				// when it is unboxed into the int.
				if (rspBody != null && rspBody.rid != null) {
					rid = rspBody.rid;
					replySuccess = true;
				} else {
					LogUtil.debug(PosterDataManager.TAG, "getReplyPosterCallBack: responseBody is null or empty");
				}
			} else {
				LogUtil.error(PosterDataManager.TAG, "getReplyPosterCallBack : checkResponseHeader is fail.");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Reported from finally, so a parse exception still yields sendReplyPosterResult(0,
			// false).
			PosterDataManager.sendReplyPosterResult(rid, replySuccess);
		}
	}
}
