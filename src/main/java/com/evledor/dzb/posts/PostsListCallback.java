/*
 * Parses a post list reply in two stages: the outer Response, which presenter.checkResponseHeader
 * must accept, then its body as PostsGetListResp. Each PostDetail is converted with
 * PostsApi.convertPostDetail, and the result goes to the listener's onPostsAppended with the
 * request id and refresh flag captured at construction.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.posts.callback.PostListCallback;
import com.evledor.dzb.protobuf.PostDetail;
import com.evledor.dzb.protobuf.PostsGetListResp;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.evledor.dzb.util.ValueUtil;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子列表回调类
 *
 */
final class PostsListCallback implements LoginStateChecker.DataCallback {
    private final boolean refresh;

    private final PostListCallback listener;

    final PostsApi presenter;

    private final int requestId;

    PostsListCallback(PostsApi presenter, PostListCallback listener, int requestId, boolean refresh) {
        this.presenter = presenter;
        this.listener = listener;
        this.requestId = requestId;
        this.refresh = refresh;
    }

    @Override
    public void onError(String str) {
        Logger.e(PostsApi.TAG, "getPostsListReqCallBack : onError --- str = " + str);
        ToastUtil.show(str);
        if (listener != null) {
            // An error reports a null list with hasMore and isLast both false.
            listener.onPostsAppended(null, false, requestId, refresh, false);
        }
    }

    @Override
    public void onResponse(byte[] data) {
        boolean hasMore = false;
        boolean isLast = false;
        List normalPostsList = null;
        try {
            Wire wireParser = new Wire();
            Response resp = wireParser.parseFrom(data, Response.class);
            if (!presenter.checkResponseHeader(resp)) {
                Logger.e(PostsApi.TAG, "checkResponseHeader is fail.");
                // The finally block still runs on this return, passing a null list with hasMore
                // false.
                return;
            }

            // Set before the body is parsed, so a null body or a body parse error reports hasMore
            // true with a null list.
            hasMore = true;

            PostsGetListResp responseBody = wireParser.parseFrom(resp.body.toByteArray(), PostsGetListResp.class);
            Logger.debug(PostsApi.TAG, "getPostsListReqCallBack : responseBody= " + responseBody);

            if (responseBody == null) {
                Logger.debug(PostsApi.TAG, "getPostsListReqCallBack: responseBody is null or empty.");
                return;
            }

            // Only an islast value of 1 marks the last page.
            isLast = ValueUtil.getInt(responseBody.islast, 0) == 1;
            normalPostsList = new ArrayList<>();
            List<PostDetail> postsDetailList = responseBody.posts;
            // A missing or empty posts list leaves this list empty but non-null, so an empty page
            // arrives as an empty list rather than null.
            if (postsDetailList != null && postsDetailList.size() != 0) {
                for (int i = 0; i < postsDetailList.size(); i++) {
                    normalPostsList.add(PostsApi.convertPostDetail(postsDetailList.get(i)));
                }
                Logger.debug(PostsApi.TAG, "textLoaded --- normalPostsList.size() = " + normalPostsList.size());
            } else {
                Logger.e(PostsApi.TAG, "getPostsListReqCallBack： postsDetailList is empty.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (listener != null) {
                // Runs on every path, so each response yields exactly one onPostsAppended call
                // when a listener is set.
                listener.onPostsAppended(normalPostsList, hasMore, requestId, refresh, isLast);
            }
        }
    }
}
