/*
 * Handles the response to posting a reply. After the PostsApi header check, the body is parsed as
 * PostsReplyResp, and its postid is passed to ReplyListCallback.onSubItemChanged together with a
 * success flag.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.posts.callback.ReplyListCallback;
import com.evledor.dzb.protobuf.PostsReplyResp;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

final class ReplyPostsCallback implements LoginStateChecker.DataCallback {

    /**
     * 回调
     */
    private final ReplyListCallback callback;

    final PostsApi manager;

    ReplyPostsCallback(PostsApi manager, ReplyListCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onResponse(byte[] data) {
        boolean result = false;
        // Stays 0 unless the reply body is read, so every failure path, including onError, reports
        // post id 0 with false.
        int postsId = 0;
        try {
            Wire wire = new Wire();
            Response response = wire.parseFrom(data, Response.class);
            if (manager.checkResponseHeader(response)) {
                //-- 处理业务请求
                PostsReplyResp responseBody = wire.parseFrom(response.body.toByteArray(),
                        PostsReplyResp.class);
                Logger.info(PostsApi.TAG, "getReplyPostsReqCallBack : responseBody = " + responseBody);
                postsId = responseBody.postid;
                Logger.info(PostsApi.TAG, "getReplyPostsReqCallBack : postsId = " + postsId);
                // Success is set only after postid is read, so an exception while parsing or
                // reading it leaves result false.
                result = true;
            } else {
                Logger.error(PostsApi.TAG, "checkResponseHeader is fail.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (callback != null) {
                // Called from finally, so the caller gets one report per response on every path.
                callback.onSubItemChanged(postsId, result);
            }
        }
    }

    @Override
    public final void onError(String str) {
        ToastUtil.show(str);
        Logger.error(PostsApi.TAG, "getReplyPostsReqCallBack : onError --- str = " + str);
        if (callback != null) {
            callback.onSubItemChanged(0, false);
        }
    }
}
