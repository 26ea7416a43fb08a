/*
 * Decodes a channel-list response into TopicInfo models and hands them to
 * PostListCallback.onTopicsAppended with a success flag. The outer Response is vetted by
 * PostsApi.checkResponseHeader, and the body is parsed as PostsGetChannelListResp. Each
 * TopicDetail is converted with PostsProtocol.toTopicModel. onError shows a toast and reports a
 * null list with false.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.model.TopicInfo;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.posts.callback.PostListCallback;
import com.evledor.dzb.protobuf.PostsGetChannelListResp;
import com.evledor.dzb.protobuf.PostsProtocol;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.TopicDetail;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道列表查询的回调类
 */

final class ChannelListCallback implements LoginStateChecker.DataCallback {

    final PostsApi repository;

    private final PostListCallback callback;

    ChannelListCallback(PostsApi repo, PostListCallback callback) {
        this.repository = repo;
        this.callback = callback;
    }

    @Override
    public void onResponse(byte[] resultData) {
        // The list starts empty rather than null. A rejected header, an empty body or an exception
        // therefore reports an empty list with success false, while onError passes null, so
        // receivers must handle both.
        List<TopicInfo> topicInfoList = new ArrayList<>();
        boolean success = false;
        try {
            Wire wire = new Wire();
            Response response = wire.parseFrom(resultData, Response.class);
            if(!repository.checkResponseHeader(response)) {
                Logger.error(PostsApi.TAG, "checkResponseHeader is fail.");
                return;
            }
            PostsGetChannelListResp responseBody = wire.parseFrom(response.body.toByteArray(), PostsGetChannelListResp.class);
            Logger.debug(PostsApi.TAG, "getChannelListReqCallBack : responseBody = " + responseBody);
            // An empty topics list returns before success is set, so an empty channel list is
            // reported as a failure.
            if (responseBody == null || responseBody.topics == null || responseBody.topics.size() <= 0) {
                Logger.debug(PostsApi.TAG, "getChannelListReqCallBack: responseBody is null or empty");
                return;
            }
            List<TopicDetail> detailList = responseBody.topics;
            if (detailList == null || detailList.size() == 0) {
                Logger.error(PostsApi.TAG, "channelDetailList is empty.");
                return;
            }
            for (int i = 0; i < detailList.size(); i++) {
                TopicDetail topicDetail = detailList.get(i);
                // Every channel topic is converted with 1 as the second argument, whereas
                // TopicListCallback and GroupListCallback pass 0.
                TopicInfo topicInfo = PostsProtocol.toTopicModel(topicDetail, 1);
                topicInfoList.add(topicInfo);
            }
            Logger.debug(PostsApi.TAG, "textLoaded --- topicPostsList.size() = " + topicInfoList.size());
            success = true;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block runs after the early returns as well, so the callback is called
            // once per response when it is non-null.
            if(callback != null) {
                callback.onTopicsAppended(topicInfoList, success);
            }
        }
    }

    @Override
    public void onError(String str) {
        ToastUtil.showToast(str);
        Logger.error(PostsApi.TAG, "getChannelListReqCallBack : onError --- str = " + str);
        if (callback != null) {
            callback.onTopicsAppended(null, false);
        }
    }

}
