/*
 * Reads the number of new posts for one PostGetType and reports it through onPostsTypeLoaded with
 * that type, the count and a success flag. The outer Response is vetted by
 * PostsApi.checkResponseHeader, and the body is parsed as PostsGetNewResp. onError logs the
 * message and posts an ErrorToastRunnable to the main handler to show it. It then reports a count
 * of 0 with false.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.posts.callback.PostListCallback;
import com.evledor.dzb.protobuf.PostGetType;
import com.evledor.dzb.protobuf.PostsGetNewResp;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.HandlerUtils;
import com.evledor.dzb.util.Logger;
import com.squareup.wire.Wire;

/**
 * 获取新帖数量接口回调类
 */

final class PostsNewCallback implements LoginStateChecker.DataCallback {

    final PostsApi repository;

    private final PostListCallback callback;

    private final PostGetType postType;

    PostsNewCallback(PostsApi repo, PostListCallback callback, PostGetType type) {
        this.repository = repo;
        this.callback = callback;
        this.postType = type;
    }

    @Override
    public void onResponse(byte[] resultData) {
        Logger.debug(PostsApi.TAG, "getPostsNewReqCallBack : type = " + postType);

        boolean success = false;
        // The count defaults to 0, so every failure path reports 0 together with success false.
        int newPostsCount = 0;
        try {
            Wire wire = new Wire();
            Response response = wire.parseFrom(resultData, Response.class);
            if (!repository.checkResponseHeader(response)) {
                Logger.error(PostsApi.TAG, "checkResponseHeader is fail.");
                return;
            }
            PostsGetNewResp responseBody = wire.parseFrom(response.body.toByteArray(), PostsGetNewResp.class);
            Logger.debug(PostsApi.TAG, "getPostsNewReqCallBack : responseBody = " + responseBody);
            // If reading the body or its newcount throws, the catch prints the trace and the
            // finally block reports 0 with false, because success is set only after this read.
            newPostsCount = responseBody.newcount;
            success = true;
            Logger.debug(PostsApi.TAG, "getPostsNewReqCallBack: newPostsCount = " + newPostsCount);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(callback != null) {
                callback.onPostsTypeLoaded(postType, newPostsCount, success);
            }
        }

    }

    @Override
    public void onError(String str) {
        Logger.error(PostsApi.TAG, "getPostsNewReqCallBack : onError --- str = " + str);
        // The toast goes through the main handler here, while the other callbacks in this package
        // call ToastUtil directly.
        HandlerUtils.getMainHandler().post(new ErrorToastRunnable(this, str));
        if(callback != null) {
            callback.onPostsTypeLoaded(postType, 0, false);
        }
    }
}
