/*
 * Handles the reply to the favorites request. It parses the wire Response, checks it with
 * PostsProtocol.checkResult, decodes the body as PostsGetFavListResp and converts each post into a
 * detail entry, then merges the batch into favDetails. onError shows the message as a toast and
 * reports both flags as false. The flags stay false unless a body was parsed.
 */
package com.evledor.dzb.activity;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.PostsGetFavListResp;
import com.evledor.dzb.protobuf.PostsProtocol;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.evledor.dzb.util.ValueUtil;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the favorites reply into detail entries and always reports back through
 * sendUpdateFavListMessage with (islast, textLoaded).
 */
final class FavoriteListCallback implements LoginStateChecker.DataCallback {
	FavoriteListCallback(FavoriteListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(String str) {
		ToastUtil.showToast(str);
		Logger.error(FavoriteListActivity.TAG,
				(new StringBuilder("getFavPostsReqCallBack : onError --- str = "))
						.append(str).toString());
		this.activity.sendUpdateFavListMessage(false, false);
	}

	@Override
	public final void onResponse(byte[] data) {
		// Set once a non-null response body has been parsed
		boolean textLoaded = false;
		boolean islast = false;
		List favDetailList = new ArrayList();

		try {
			// One Wire instance decodes both the outer Response and the nested body bytes.
			Wire wire = new Wire();
			Response response = (Response) wire
					.parseFrom(data, Response.class);
			if (PostsProtocol.checkResult(this.activity.context,
					response)) {
				PostsGetFavListResp postsGetFavListResp = (PostsGetFavListResp) wire
						.parseFrom(response.body.toByteArray(),
								PostsGetFavListResp.class);
				Logger.debug(FavoriteListActivity.TAG,
						(new StringBuilder(
								"getFavPostsReqCallBack : responseBody = "))
								.append(postsGetFavListResp)
								.toString());
				if (postsGetFavListResp == null) {
					Logger.debug(FavoriteListActivity.TAG,
							"getFavPostsReqCallBack: responseBody is null!");
				} else {
					textLoaded = true;
					// A missing islast counts as 0, and only exactly 1 marks the last page, so
					// null, 0 and 2 all leave islast false.
					int islastInt = ValueUtil.valueOrDefault(
							postsGetFavListResp.islast, 0);
					if (islastInt == 1) {
						islast = true;
					} else {
						islast = false;
					}

					// A null or empty posts list still leaves textLoaded true, so the update
					// reports a loaded page with nothing added.
					if (postsGetFavListResp.posts != null
							&& postsGetFavListResp.posts.size() > 0) {
						for (int i = 0; i < postsGetFavListResp.posts
								.size(); ++i) {
							// Each post is converted by convertToFavDetail and kept in server order.
							favDetailList.add(FavoriteListActivity
									.convertToFavDetail(postsGetFavListResp.posts
											.get(i)));
						}

						Logger.debug(
								FavoriteListActivity.TAG,
								(new StringBuilder(
										"textLoaded --- favDetailList.size() = "))
										.append(favDetailList.size())
										.toString());
						// The new entries go to addFavDetailExcludeRepeat together with the existing
						// favDetails. Its return value is only logged.
						int newCount = this.activity.addFavDetailExcludeRepeat(
								this.activity.favDetails,
								favDetailList);
						Logger.debug(FavoriteListActivity.TAG,
								(new StringBuilder(
										"textLoaded --- newCount = "))
										.append(newCount)
										.toString());
					} else {
						Logger.debug(FavoriteListActivity.TAG,
								"getFavPostsReqCallBack: responseBody posts is empty!");
					}
				}
			} else {
				Logger.error(FavoriteListActivity.TAG,
						"getFavPostsReqCallBack checkResponseHeader is fail.");
			}
		} catch (Exception ex) {
			// Exceptions are only printed, and the flags keep whatever was set before the failure.
			// For example, a throw inside the conversion loop still reports textLoaded true while
			// favDetails stays unchanged.
			ex.printStackTrace();
		} finally {
			// Because the call sits in finally, the message goes out on every path through
			// onResponse, including failures while parsing.
			this.activity.sendUpdateFavListMessage(islast, textLoaded);
		}

	}

	final FavoriteListActivity activity;
}
