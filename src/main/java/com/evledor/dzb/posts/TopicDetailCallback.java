/*
 * Handles the server's answer to a topic-detail request. The bytes are parsed as a Wire Response,
 * and PostsApi.checkResponseHeader judges the header. Only then is the body parsed as
 * PostsGetTopicResp and its topics field turned into a TopicInfo by PostsProtocol.toTopicModel. A
 * transport error, a bad header or a thrown exception each still gives the listener, when set, one
 * onTopicUpdated call.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.model.TopicInfo;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.posts.callback.PostListCallback;
import com.evledor.dzb.protobuf.PostsGetTopicResp;
import com.evledor.dzb.protobuf.PostsProtocol;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.TopicDetail;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

final class TopicDetailCallback implements LoginStateChecker.DataCallback {
    private final PostListCallback listener;
    final PostsApi requester;

    TopicDetailCallback(PostsApi requester, PostListCallback listener) {
        this.requester = requester;
        this.listener = listener;
    }

    @Override
    public final void onError(String str) {
        // 出现错误
        ToastUtil.show(str);
        Logger.e(PostsApi.TAG, "getTopicDetailReqCallBack : onError --- str = " + str);
        if (listener != null) {
            // A transport error reports no topic and failure.
            listener.onTopicUpdated(null, false);
        }
    }

    @Override
    public final void onResponse(byte[] bytes) {
        TopicInfo topicDetail = null;
        boolean isSuccess = false;
        try {
            Wire wire = new Wire();
            Response localResponse = wire.parseFrom(bytes, Response.class);
            boolean isHeaderOk = requester.checkResponseHeader(localResponse);
            if (isHeaderOk) {
                PostsGetTopicResp responseBody = wire.parseFrom(localResponse.body.toByteArray(), PostsGetTopicResp.class);
                Logger.debug(PostsApi.TAG, "getTopicDetailReqCallBack : responseBody = " + responseBody);
                TopicDetail topic = responseBody.topics;
                // A missing topics field still counts as success, so the listener can tell an
                // empty answer (null, true) from a failure (null, false).
                if (topic != null) {
                    topicDetail = PostsProtocol.toTopicModel(topic, 0);
                }
                isSuccess = true;
            } else {
                Logger.e(PostsApi.TAG, "checkResponseHeader is fail.");
                isSuccess = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Running in finally guarantees the report even after a parse exception.
            if (listener != null) {
                listener.onTopicUpdated(topicDetail, isSuccess);
            }
        }
    }
}
