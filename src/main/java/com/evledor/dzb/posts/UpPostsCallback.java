/*
 * Reports whether an up request went through. Success means only that the bytes parsed as a Wire
 * Response and PostsApi.checkResponseHeader accepted its header; the body is never read. The
 * result goes to LoadStateListener.onTabChanged together with the requestId fixed at construction,
 * so the caller can match answer to request. A transport error shows a toast and reports false.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.posts.callback.LoadStateListener;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

final class UpPostsCallback implements LoginStateChecker.DataCallback {
    private final int requestId;
    private final LoadStateListener listener;

    UpPostsCallback(PostsApi requester, LoadStateListener listener, int requestId) {
        this.requester = requester;
        this.listener = listener;
        this.requestId = requestId;
    }

    final PostsApi requester;

    @Override
    public final void onError(String str) {
        // 出现错误
        ToastUtil.show(str);
        Logger.e(PostsApi.TAG, "getUpPostsReqCallBack : onError --- str = " + str);
        if (listener != null) {
            listener.onTabChanged(requestId, false);
        }
    }

    @Override
    public final void onResponse(byte[] bytes) {
        // 成功获得应答
        boolean isSuccess = false;
        try {
            Wire wire = new Wire();
            Response localResponse = wire.parseFrom(bytes, Response.class);
            boolean isHeaderOk = requester.checkResponseHeader(localResponse);
            if (isHeaderOk) {
                isSuccess = true;
            } else {
                Logger.e(PostsApi.TAG, "checkResponseHeader is fail.");
                isSuccess = false;
            }
        } catch (Exception e) {
            // A parse failure leaves isSuccess false, and the finally block still reports it.
            e.printStackTrace();
        } finally {
            if (listener != null) {
                listener.onTabChanged(requestId, isSuccess);
            }
        }
    }
}
