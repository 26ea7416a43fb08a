/*
 * Completes a publish-post request by calling the optional PostListCallback's onPostUpdated with
 * the new post id, the converted post and a success flag. onResponse parses the outer Response,
 * checks its header through PostsApi, then parses the body as PostsPostResp. The finally block
 * reports whatever was gathered. onError shows the message and reports 0, null and false.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.posts.callback.PostListCallback;
import com.evledor.dzb.protobuf.PostsPostResp;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

/**
 * Handles the publish-post response and hands the new post's id and its converted detail to the
 * listener (publish complete).
 */
final class SubmitPostsCallback implements LoginStateChecker.DataCallback {

    /**
     * 回调
     */
    private final PostListCallback callback;

    final PostsApi manager;

    SubmitPostsCallback(PostsApi manager, PostListCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onResponse(byte[] data) {
        boolean result = false;
        // Stays 0 and null unless the body parsed.
        int postsId = 0;
        ForumPost newPosts = null;
        try {
            Wire wire = new Wire();
            Response response = wire.parseFrom(data, Response.class);
            // The body is read only when the header passes; otherwise id 0, a null post and false
            // are reported.
            if (manager.checkResponseHeader(response)) {
                //-- 处理业务请求
                PostsPostResp responseBody = wire.parseFrom(response.body.toByteArray(),
                        PostsPostResp.class);
                Logger.info(PostsApi.TAG, "getPublishPostsReqCallBack : responseBody = " + responseBody);
                // A missing post id gives 0, and a missing posts field leaves the post null while
                // the result is still true.
                postsId = responseBody.postid != null ? responseBody.postid : 0;
                if (responseBody.posts != null) {
                    newPosts = PostsApi.convertPostDetail(responseBody.posts);
                }
                result = true;
            } else {
                Logger.error(PostsApi.TAG, "checkResponseHeader is fail.");
            }
        } catch (Exception e) {
            // An exception after the id was set, for example in convertPostDetail, reports that id
            // with a null post and false.
            e.printStackTrace();
        } finally {
            if (callback != null) {
                callback.onPostUpdated(postsId, newPosts, result);
            }
        }
    }

    @Override
    public final void onError(String str) {
        ToastUtil.show(str);
        Logger.error(PostsApi.TAG, "getPublishPostsReqCallBack : onError --- str = " + str);
        if (callback != null) {
            callback.onPostUpdated(0, null, false);
        }
    }
}
