/*
 * Decodes a paged topic-list response into TopicInfo models and reports them through
 * onTopicsLoaded with the page number captured at construction. The outer Response is vetted by
 * PostsApi.checkResponseHeader, and the body is parsed as PostsGetTopicListResp. Each TopicDetail
 * is converted with PostsProtocol.toTopicModel. onError shows a toast and reports a null list with
 * false for the same page.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.model.TopicInfo;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.posts.callback.PostListCallback;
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
 * 话题列表查询的回调类
 */

final class TopicListCallback implements LoginStateChecker.DataCallback {

    final PostsApi repository;

    private final PostListCallback callback;
    private final int pageNo;

    TopicListCallback(PostsApi repo, PostListCallback callback, int pageNo) {
        this.repository = repo;
        this.callback = callback;
        this.pageNo = pageNo;
    }

    @Override
    public void onResponse(byte[] resultData) {
        // The list starts empty, so a rejected header, an empty body or an exception reports an
        // empty list with success false, while onError reports null.
        List<TopicInfo> topicInfoList = new ArrayList<>();
        boolean success = false;
        try {
            Wire wire = new Wire();
            Response response = wire.parseFrom(resultData, Response.class);
            if(!repository.checkResponseHeader(response)) {
                Logger.error(PostsApi.TAG, "checkResponseHeader is fail.");
                return;
            }
            PostsGetTopicListResp responseBody = wire.parseFrom(response.body.toByteArray(), PostsGetTopicListResp.class);
            Logger.debug(PostsApi.TAG, "getTopicListReqCallBack : responseBody = " + responseBody);
            // An empty topics list returns before success is set, so an empty page is reported as
            // a failed load for that page number.
            if (responseBody == null || responseBody.topics == null || responseBody.topics.size() <= 0) {
                Logger.debug(PostsApi.TAG, "getPostsListReqCallBack: responseBody is null or empty");
                return;
            }
            List<TopicDetail> detailList = responseBody.topics;
            if (detailList == null || detailList.size() == 0) {
                Logger.error(PostsApi.TAG, "postsDetailList is empty.");
                return;
            }
            for (int i = 0; i < detailList.size(); i++) {
                TopicDetail topicDetail = detailList.get(i);
                // Topics here are converted with 0 as the second argument, as in
                // GroupListCallback, whereas ChannelListCallback passes 1.
                TopicInfo topicInfo = PostsProtocol.toTopicModel(topicDetail, 0);
                topicInfoList.add(topicInfo);
            }
            Logger.debug(PostsApi.TAG, "textLoaded --- topicPostsList.size() = " + topicInfoList.size());
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block also runs after the early returns, so each response yields one
            // onTopicsLoaded call when the callback is non-null.
            if(callback != null) {
                callback.onTopicsLoaded(topicInfoList, pageNo, success);
            }
        }
    }

    @Override
    public void onError(String str) {
        ToastUtil.showToast(str);
        Logger.error(PostsApi.TAG, "getTopicListReqCallBack : onError --- str = " + str);
        if(callback != null) {
            // The page number is passed on failure too, so the receiver can tell which page
            // failed.
            callback.onTopicsLoaded(null, pageNo, false);
        }
    }

}
