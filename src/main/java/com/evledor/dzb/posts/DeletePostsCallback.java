/*
 * Turns the delete reply into one LoadStateListener.onPageChanged call. onResponse asks the
 * requester's checkResponseHeader whether the head shows success, and only then decodes the body
 * as PostsDelResp. onError shows the message in a toast, logs it and reports zeros and false. When
 * the listener is null, nobody is told.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.posts.callback.LoadStateListener;
import com.evledor.dzb.protobuf.PostType;
import com.evledor.dzb.protobuf.PostsDelResp;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

/**
 * Handles the delete response. The listener hears once on every path with the deleted id, its
 * original post id, whether a post (not a reply) was deleted, and the outcome.
 */
final class DeletePostsCallback implements LoginStateChecker.DataCallback {
    private final LoadStateListener listener;

    final PostsApi requester;

    DeletePostsCallback(PostsApi requester, LoadStateListener listener) {
        this.requester = requester;
        this.listener = listener;
    }

    @Override
    public final void onError(String str) {
        ToastUtil.show(str);
        Logger.e(PostsApi.TAG, "getDeletePostsReqCallBack : onError --- str = " + str);
        if (listener != null) {
            listener.onPageChanged(0, 0, false, false);
        }
    }

    @Override
    public final void onResponse(byte[] bytes) {
        // These defaults are what the listener gets on any failure, for example (0, 0, false,
        // false) when the bytes do not parse.
        boolean isSuccess = false;
        int postsId = 0;
        int origPostId = 0;
        boolean isPosts = false;
        try {
            Wire wire = new Wire();
            Response response = wire.parseFrom(bytes, Response.class);
            if (requester.checkResponseHeader(response)) {
                PostsDelResp responseBody = wire.parseFrom(response.body.toByteArray(), PostsDelResp.class);
                Logger.info(PostsApi.TAG, "getDeletePostsReqCallBack : responseBody = " + responseBody);
                // A missing id becomes 0 instead of throwing on unboxing.
                postsId = responseBody.postid != null ? responseBody.postid : 0;
                origPostId = responseBody.origpostid != null ? responseBody.origpostid : 0;
                // The comparison uses ==, so a null type simply gives false; any type other than
                // PT_POST counts as a reply.
                isPosts = responseBody.type == PostType.PT_POST;
                isSuccess = true;
            } else {
                Logger.e(PostsApi.TAG, "checkResponseHeader is fail.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Running in finally means the listener hears even after an exception. It gets
            // whatever values were set before the throw, and isSuccess is true only when the whole
            // body was read.
            if (listener != null) {
                listener.onPageChanged(postsId, origPostId, isPosts, isSuccess);
            }
        }
    }
}
