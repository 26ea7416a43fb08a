/*
 * Handles the server reply to a delete-post request. A network error or a failed header check
 * reports failure. A valid reply is decoded and reported as success. It removes a post from the
 * client list only when it concerns the poster the manager currently shows. Each path ends in one
 * sendDeletePosterReplyComplete call.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.net.http.HttpClient;
import com.evledor.dzb.protobuf.PostsDelReq;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.ResponseChecker;
import com.evledor.dzb.util.LogUtil;
import com.evledor.dzb.util.NetErrorHandler;
import com.squareup.wire.Wire;

final class DeletePosterCallback implements HttpClient.Callback {
	final PosterDataManager manager;

	DeletePosterCallback(final PosterDataManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onError(String str) {
		NetErrorHandler.handleError(str);
		LogUtil.error(PosterDataManager.TAG, "getDeletePosterCallBack : onError --- str = " + str);
		PosterDataManager.sendDeletePosterReplyComplete(false);
	}

	@Override
	public final void onResponse(byte[] bytes) {
		boolean success = false;
		try {
			Wire wire = new Wire();
			Response response = wire.parseFrom(bytes, Response.class);
			if (ResponseChecker.checkResponseHeader(manager.context, response)) {
				PostsDelReq rspBody = wire.parseFrom(response.body.toByteArray(), PostsDelReq.class);
				LogUtil.debug(PosterDataManager.TAG, "getDeletePosterCallBack : responseBody = " + rspBody);

				int posterId = rspBody.postid;
				int currentPosterId = rspBody.origpostid;
				// The local list changes only when origpostid equals the manager's
				// currentPosterId. For example, a reply with origpostid 7 while 9 is current still
				// counts as success but deletes nothing locally.
				if (manager.currentPosterId == currentPosterId) {
					manager.deleteClientPosterById(posterId);
				}
				success = true;
			} else {
				LogUtil.error(PosterDataManager.TAG, "getDeletePosterCallBack : checkResponseHeader is fail.");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Because this runs in finally, a result is sent even when parsing throws, and success
			// is then still false.
			PosterDataManager.sendDeletePosterReplyComplete(success);
		}
	}
}
