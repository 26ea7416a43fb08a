/*
 * Parses the reply to a block-post request and reports only whether it worked. The raw bytes are
 * decoded as a Wire Response, and the owning PostsApi checks its header. The outcome then goes to
 * the ReplyListCallback together with the list position the request was made for.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.posts.callback.ReplyListCallback;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

final class BlockPostsCallback implements LoginStateChecker.DataCallback {

    /**
     * 回调
     */
    private final ReplyListCallback callback;

    final PostsApi manager;

    /**
     * Index of the list item the request was made for, passed back unchanged with each outcome.
     */
    private final int position;

    BlockPostsCallback(PostsApi manager, ReplyListCallback callback, int position) {
        this.manager = manager;
        this.callback = callback;
        this.position = position;
    }

    @Override
    public final void onResponse(byte[] data) {
        // Stays false unless the header check passes, so a parse exception and a failed check both
        // report failure.
        boolean result = false;
        try {
            Wire wire = new Wire();
            Response response = wire.parseFrom(data, Response.class);
            if (manager.checkResponseHeader(response)) {
                result = true;
            } else {
                Logger.error(PostsApi.TAG, "checkResponseHeader is fail.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Sits in finally so the callback is told on every path, including after an exception;
            // the callback itself may be null.
            if (callback != null) {
                callback.onSubItemSelected(position, result);
            }
        }
    }

    @Override
    public final void onError(String str) {
        ToastUtil.show(str);
        Logger.error(PostsApi.TAG, "getBlockPostsReqCallBack : onError --- str = " + str);
        // Transport errors also end in a failure report for the same position, after the message
        // is shown as a toast.
        if (callback != null) {
            callback.onSubItemSelected(position, false);
        }
    }
}
