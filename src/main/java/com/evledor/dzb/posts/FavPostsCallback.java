/*
 * Reports only whether the request succeeded, and never parses the body. Success means the outer
 * Response parsed and presenter.checkResponseHeader accepted it. The listener gets exactly one
 * onReplyStateChanged call per error or response, carrying the request id and refresh flag given
 * at construction.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.posts.callback.ReplyListCallback;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

final class FavPostsCallback implements LoginStateChecker.DataCallback {
    private final boolean refresh;

    private final ReplyListCallback listener;

    final PostsApi presenter;

    private final int requestId;

    FavPostsCallback(PostsApi presenter, ReplyListCallback listener, int requestId, boolean refresh) {
        this.presenter = presenter;
        this.listener = listener;
        this.requestId = requestId;
        this.refresh = refresh;
    }

    @Override
    public void onError(String str) {
        ToastUtil.show(str);
        Logger.e(PostsApi.TAG, "getFavPostsReqCallBack : onError --- str = " + str);
        if (listener != null) {
            listener.onReplyStateChanged(requestId, refresh, false);
        }
    }

    @Override
    public void onResponse(byte[] data) {
        boolean succeed = false;
        try {
            Wire wireParser = new Wire();
            Response resp = wireParser.parseFrom(data, Response.class);
            if (!presenter.checkResponseHeader(resp)) {
                Logger.e(PostsApi.TAG, "checkResponseHeader is fail.");
                // Returning here still runs the finally block, which reports succeed as false.
                return;
            }
            // Reached only when parsing and the header check both pass.
            succeed = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (listener != null) {
                listener.onReplyStateChanged(requestId, refresh, succeed);
            }
        }
    }
}
