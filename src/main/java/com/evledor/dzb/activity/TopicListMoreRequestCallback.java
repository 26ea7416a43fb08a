/*
 * Handles the topic list reply for TopicListMoreActivity. onError toasts, stops the list loading
 * and hides the loading view. onResponse decodes the Wire envelope, turns each TopicDetail into a
 * TopicInfo, updates activity.page from their begin times and switches pull-to-load on or off. It
 * then hands the list to activity.handler as message 1001, and TopicListMoreHandler adds it to the
 * adapter.
 */
package com.evledor.dzb.activity;

import android.os.Message;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.model.TopicInfo;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.ErrMsgPosts;
import com.evledor.dzb.protobuf.PostsGetTopicListResp;
import com.evledor.dzb.protobuf.PostsProtocol;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.TopicDetail;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the topic list response. Every success callback ends by posting message 1001, so the
 * handler always adds the list.
 */
final class TopicListMoreRequestCallback implements LoginStateChecker.DataCallback {
	final TopicListMoreActivity activity;
	TopicListMoreRequestCallback(TopicListMoreActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onError(String errorMessage) {
		ToastUtil.show(errorMessage);
		activity.listView.stopLoad();
		activity.hideLoading();
		// The full error view appears only while page (the begin time) is still 0. After a topic has set it, a
		// failure only toasts.
		if (activity.page == 0) {
			activity.remindView.setVisibility(View.VISIBLE);
			activity.remindView.setRemindType(104);
		}
	}

	@Override
	public final void onResponse(byte[] data) {
		// Any reply hides the error view first, so an earlier failure screen does not stay over
		// new data.
		if (activity.remindView.getVisibility() == View.VISIBLE) {
			activity.remindView.setVisibility(View.GONE);
		}

		List<TopicInfo> topicPostsList = new ArrayList<TopicInfo>();
		try {
			activity.listView.stopLoad();
			Wire wire = new Wire();
			Response response = wire.parseFrom(data, Response.class);
			// The login state is checked on every decoded reply, success or not, before the head
			// is inspected.
			LoginStateChecker.checkLoginState(response);

			Response.ResponseHead responseHead = response.head;
			Logger.debug("pao_protocal", "getTopicListReqCallBack : responseHead = "
					+ responseHead);
			if (responseHead != null) {
				if (responseHead.ret == ErrMsgPosts.EM_POSTS_SUC.getValue()) {
					PostsGetTopicListResp responseBody = wire.parseFrom(
							response.body.toByteArray(), PostsGetTopicListResp.class);
					Logger.debug("pao_protocal", "getTopicListReqCallBack : responseBody = "
							+ responseBody);
					if (responseBody != null) {
						List<TopicDetail> postsDetailList = responseBody.topics;
						// A non-empty topic list turns pull-to-load on and an empty or null one
						// turns it off. A null body or a failing head leaves the setting as it
						// was.
						if (postsDetailList != null
								&& postsDetailList.size() != 0) {
							for(int i = 0; i < postsDetailList.size(); i++) {
								TopicInfo posts = PostsProtocol.toTopicModel(
										postsDetailList.get(i), 0);
								topicPostsList.add(posts);
								// The last topic with a positive begin time wins. Zero or negative
								// values leave page unchanged.
								if (posts.getBeginTime() > 0) {
									// For begin times 100, 0 and 80 in that order, page ends at
									// 80.
									activity.page = posts.getBeginTime();
								}
							}
							activity.listView.setPullLoadEnable(true);
							Logger.debug(TopicListMoreActivity.TAG, "textLoaded --- topicPostsList.size() = "+topicPostsList.size());
						} else {
							activity.listView.setPullLoadEnable(false);
							Logger.error(TopicListMoreActivity.TAG,
									"postsDetailList is empty.");
						}
					} else {
						Logger.debug(TopicListMoreActivity.TAG ,
								"getPostsListReqCallBack: responseBody is null or empty");
					}
				} else {

					// A non-success head is shown as the message PostsProtocol derives from it,
					// and no topics are converted.
					String errorMessage = PostsProtocol.getErrorMessage(activity.context, responseHead);
					ToastUtil.show(errorMessage);
				}
			} else {
				ToastUtil.show(R.string.posts_connect_result_fail);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// The message is posted even after a failing head or a decode exception. It carries
			// whatever topics were converted before the failure, possibly none, so the handler
			// still runs its visibility and expandAllGroups steps.
			Message msg = new Message();
			msg.what = 1001;
			msg.obj = topicPostsList;
			activity.handler.sendMessage(msg);
			activity.hideLoading();
		}
	}

}
