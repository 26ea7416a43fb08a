/*
 * Reports the result of a poster report request. An error shows its text and reports failure; a
 * reply reports success only when the parsed Response passes PostsProtocol.checkResult. Only the
 * header is examined.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.PostsProtocol;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

final class ReportPosterCallback implements LoginStateChecker.DataCallback {
    /**
     * Supplies the context for the header check.
     */
    final PosterDataManager owner;

    ReportPosterCallback(PosterDataManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(String str) {
        ToastUtil.show(str);
        Logger.e(PosterDataManager.TAG, "getReportPosterCallBack : onError --- str = " + str);
        // sendReportPosterComplete is static, so completion is not routed through owner.
        PosterDataManager.sendReportPosterComplete(false);
    }

    @Override
    public final void onResponse(byte[] bArr) {
        // The finally block calls sendReportPosterComplete on every path, with false after a parse error
        // or a rejected header.
        boolean finish = false;
        try {
            Response response = new Wire().parseFrom(bArr, Response.class);
            if (PostsProtocol.checkResult(this.owner.context, response)) {
                finish = true;
            } else {
                Logger.e(PosterDataManager.TAG, "getReportPosterCallBack checkResponseHeader is fail.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            PosterDataManager.sendReportPosterComplete(finish);
        }
    }
}
