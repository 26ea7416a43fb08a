/*
 * Parses the user's own posts list response for MyPostsListActivity and reports to its handler as
 * message 10001 with arg1 set to 1. The Response is decoded with Wire and passed to
 * LoginStateChecker.check, and the body is decoded as PostsGetListResp only when head.ret equals
 * EM_POSTS_SUC. Converted posts are appended to activity.posts, which builds up across pages. The
 * whole accumulated list is sent, so the handler replaces the adapter's items rather than
 * appending to them.
 */
package com.evledor.dzb.activity;

import android.content.Context;
import android.os.Message;

import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.posts.PostsApi;
import com.evledor.dzb.protobuf.ErrMsgPosts;
import com.evledor.dzb.protobuf.PostDetail;
import com.evledor.dzb.protobuf.PostsGetListResp;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.List;

final class MyPostsListCallback implements LoginStateChecker.DataCallback {
	private final int condition;
	private final MyPostsListActivity activity;

	MyPostsListCallback(MyPostsListActivity activity) {
		this.activity = activity;
		// Fixed at 1, so each condition == 1 check holds; the handler matches the same value in
		// arg1.
		this.condition = 1;
	}

	@Override
	public final void onError(String str) {
		Logger.debug(MyPostsListActivity.TAG, "getPostsListReqCallBack.onError : condition="
				+ condition + ",str=" + str);
		ToastUtil.show(str);

		if (condition == 1) {
			if (activity.listView != null) {
				activity.listView.stopRefresh();
			}
		}

		Message message = new Message();
		message.what = 10001;
		message.arg1 = condition;
		// On error obj is null, which the handler turns into an empty list, clearing the adapter's
		// items.
		message.obj = null;
		activity.handler.sendMessage(message);
	}

	@Override
	public final void onResponse(byte[] data) {
		Logger.debug(MyPostsListActivity.TAG,
				"getPostsListReqCallBack.textLoaded : condition=" + condition);
		if (condition == 1) {
			if (activity.listView != null) {
				activity.listView.stopRefresh();
			}
		}
		boolean isLast = false;
		List<ForumPost> normalPostsList = new ArrayList<ForumPost>();
		try {
			Wire wire = new Wire();
			Response response = wire.parseFrom(data, Response.class);
			Context context = activity.context;
			LoginStateChecker.check(response);

			Response.ResponseHead responseHead = response.head;
			Logger.debug("pao_protocal", "getPostsListReqCallBack : responseHead = "
					+ responseHead);

			if (responseHead != null) {
				if (responseHead.ret == ErrMsgPosts.EM_POSTS_SUC.getValue()) {
					PostsGetListResp responseBody = wire.parseFrom(
							response.body.toByteArray(),
							PostsGetListResp.class);
					Logger.debug("pao_protocal",
							"getPostsListReqCallBack : responseBody= " + responseBody);
					if (null != responseBody) {
						// An islast of null counts as not last; only 1 stops further loading.
						isLast = responseBody.islast != null && responseBody.islast == 1;
						final List<PostDetail> postsDetailList = responseBody.posts;
						int lastTime = 0;
						if (null != postsDetailList && !postsDetailList.isEmpty()) {
							PostsApi mPostsApi = new PostsApi(activity.context);
							ForumPost mPostTempV;

							int size = postsDetailList.size();
							for (int i = 0; i < size; i++) {
								mPostTempV = PostsApi.convertPostDetail(postsDetailList.get(i));
								normalPostsList.add(mPostTempV);
								// 记录最后一个lastTime，用来做分页加载
								lastTime = mPostTempV.getTime();
							}
							Logger.debug(MyPostsListActivity.TAG,
									"textLoaded --- normalPostsList.size() = "
											+ normalPostsList.size());
							// Posts are appended only when the page has some, so an empty or
							// failed page leaves activity.posts as it was.
							activity.posts.addAll(normalPostsList);
						} else {
							Logger.warn(MyPostsListActivity.TAG, "postsDetailList is empty.");
						}

						// The last post's time becomes the next offset when it is positive. For
						// times 700, 640 and 610, offset becomes 610. A page with no posts keeps
						// the old offset.
						if (condition == 1) {
							if (lastTime > 0) {
								activity.offset = lastTime;
							}
						}
					} else {
						Logger.debug(MyPostsListActivity.TAG,
								"getPostsListReqCallBack: responseBody is null or empty.");
					}
				}
			} else {
				Logger.error(MyPostsListActivity.TAG, "checkResponseHeader is fail.");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (condition == 1) {
				if (activity.listView != null) {
					activity.listView.setPullLoadEnable(!isLast);
				}
			}

			// Always sent, even after an exception, so loading is hidden and the adapter shows
			// whatever activity.posts holds.
			Message message = new Message();
			message.what = 10001;
			message.arg1 = condition;
			message.obj = activity.posts;
			activity.handler.sendMessage(message);
		}
	}
}
