/*
 * Turns a post list reply into converted posts and hands them to the listener through
 * onPostsRefreshed, along with the request id and refresh flag captured at construction. Parsing
 * happens in two stages: first the outer Response, which presenter.checkResponseHeader must
 * accept, then its body as PostsGetListRecResp. onError reports a null list with both flags false.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.posts.callback.PostListCallback;
import com.evledor.dzb.protobuf.PostDetail;
import com.evledor.dzb.protobuf.PostsGetListRecResp;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.evledor.dzb.util.ValueUtil;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区权重帖子列表回调类
 *
 */
final class LocalWeightPostsCallback implements LoginStateChecker.DataCallback {
    private final boolean refresh;

    private final PostListCallback listener;

    final PostsApi presenter;

    private final int requestId;

    LocalWeightPostsCallback(PostsApi presenter, PostListCallback listener, int requestId, boolean refresh) {
        this.presenter = presenter;
        this.listener = listener;
        this.requestId = requestId;
        this.refresh = refresh;
    }

    @Override
    public void onError(String str) {
        Logger.e(PostsApi.TAG, "getLocalWeightPostsListCallBack : onError --- str = " + str);
        ToastUtil.show(str);
        if (listener != null) {
            listener.onPostsRefreshed(null, false, requestId, refresh, false);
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
                Logger.e(PostsApi.TAG, "getLocalWeightPostsListCallBack checkResponseHeader is fail.");
                return;
            }

            // hasMore turns true once the header passes, before the body is parsed. A null body or
            // a body parse failure therefore still reports hasMore true, with a null list.
            hasMore = true;

            PostsGetListRecResp responseBody = wireParser.parseFrom(resp.body.toByteArray(), PostsGetListRecResp.class);
            Logger.debug(PostsApi.TAG, "getLocalWeightPostsListCallBack : responseBody= " + responseBody);

            if (responseBody == null) {
                Logger.debug(PostsApi.TAG, "getLocalWeightPostsListCallBack: responseBody is null or empty.");
                return;
            }

            // islast counts as last only when it reads 1; any other value leaves isLast false.
            isLast = ValueUtil.getInt(responseBody.islast, 0) == 1;
            // From here the listener gets a non-null list, so an empty page arrives as an empty
            // list, while failures before this point arrive as null.
            normalPostsList = new ArrayList<>();
            List<PostDetail> postsDetailList = responseBody.posts;
            if (postsDetailList != null && postsDetailList.size() != 0) {
                for (int i = 0; i < postsDetailList.size(); i++) {
                    // Posts keep the server's order, each converted by the shared
                    // PostsApi.convertPostDetail.
                    normalPostsList.add(PostsApi.convertPostDetail(postsDetailList.get(i)));
                }
                Logger.debug(PostsApi.TAG, "getLocalWeightPostsListCallBack --- normalPostsList.size() = " + normalPostsList.size());
            } else {
                Logger.e(PostsApi.TAG, "getLocalWeightPostsListCallBack： postsDetailList is empty.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This runs on every path, so onPostsRefreshed fires once per response. Its argument
            // order differs from onPostsLoaded.
            if (listener != null) {
                listener.onPostsRefreshed(normalPostsList, hasMore, requestId, refresh, isLast);
            }
        }
    }
}
