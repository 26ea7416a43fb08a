/*
 * Reports the result of a post report request to an optional ReplyListCallback. onLoadingChanged
 * receives true only when the reply's header passes PostsApi.checkResponseHeader.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.posts.callback.ReplyListCallback;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

/**
 * Report callback. No body is read; only the header check decides the outcome, and the listener
 * hears once either way (report complete).
 */
final class ReportPostsCallback implements LoginStateChecker.DataCallback {

    private final ReplyListCallback callback;

    final PostsApi manager;

    ReportPostsCallback(PostsApi manager, ReplyListCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onError(String str) {
        ToastUtil.show(str);
        Logger.error(PostsApi.TAG, "getReportPostsReqCallBack : onError --- str = " + str);
        // Transport errors are shown as a toast and reported as false; with a null callback
        // nothing is told.
        if (callback != null) {
            callback.onLoadingChanged(false);
        }
    }

    @Override
    public final void onResponse(byte[] bytes) {
        // Stays false when parsing throws, so the finally block passes false both for a bad header
        // and for an unreadable reply.
        boolean result = false;
        try {
            Response response = new Wire().parseFrom(bytes, Response.class);
            result = manager.checkResponseHeader(response);
            if (!result) {
                Logger.error(PostsApi.TAG, "checkResponseHeader is fail.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (callback != null) {
                callback.onLoadingChanged(result);
            }
        }
    }
}
