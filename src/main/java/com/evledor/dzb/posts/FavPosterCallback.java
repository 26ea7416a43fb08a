/*
 * Turns the result of a favourite-poster request into one call to
 * PosterDataManager.sendFavPosterComplete. onError shows the error text and reports failure.
 * onResponse reports success only when the bytes parse as a Response and PostsProtocol.checkResult
 * accepts it; the reply body is never read. The type and refresh values given at construction are
 * passed back unchanged, so the receiver can tell which request finished.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.PostsProtocol;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

final class FavPosterCallback implements LoginStateChecker.DataCallback {
    /**
     * Supplies the context for the header check; the completion call itself is static.
     */
    final PosterDataManager owner;
    private final int type;
    private final boolean refresh;

    FavPosterCallback(PosterDataManager owner, int type, boolean refresh) {
        this.owner = owner;
        this.type = type;
        this.refresh = refresh;
    }

    @Override
    public final void onError(String str) {
        ToastUtil.show(str);
        Logger.e(PosterDataManager.TAG, "getFavPosterReqCallBack : onError --- str = " + str);
        PosterDataManager.sendFavPosterComplete(this.type, this.refresh, false);
    }

    @Override
    public final void onResponse(byte[] bArr) {
        // Stays false unless the header check passes, so a parse exception reports failure.
        boolean finish = false;
        try {
            Response response = new Wire().parseFrom(bArr, Response.class);
            if (PostsProtocol.checkResult(this.owner.context, response)) {
                finish = true;
            } else {
                Logger.e(PosterDataManager.TAG, "checkResponseHeader is fail.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including after an exception, so the completion is always sent.
            PosterDataManager.sendFavPosterComplete(this.type, this.refresh, finish);
        }
    }
}
