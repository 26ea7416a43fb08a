/*
 * Handles the server reply to the IM token request. It decodes a Wire protobuf Response, checks
 * that the head's ret equals the user success code, decodes the body as UserGetIMTokenResp, stores
 * the user id and token pair in PaoMoApplication.rongUserToken, and then starts the RongIM
 * connect. Decoding failures go to onError, which only logs.
 */
package com.evledor.dzb.app;

import android.util.Pair;

import com.evledor.app.AppConfig;
import com.evledor.app.SettingsCache;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.UserGetIMTokenResp;
import com.evledor.dzb.util.Logger;
import com.squareup.wire.Wire;

final class RongTokenCallback implements LoginStateChecker.DataCallback {
    final PaoMoApplication application;

    RongTokenCallback(final PaoMoApplication application) {
        this.application = application;
    }

    @Override
    public final void onError(final String errorMsg) {
        Logger.info("pao_protocal", "getRongImTokenCallBack : onError=" + errorMsg);
    }

    @Override
    public final void onSuccess(final byte[] dataBytes) {
        try {
            final Wire wire = new Wire();
            Response response = (Response) wire.parseFrom(dataBytes, Response.class);
            Response.ResponseHead responseHead = response.head;
            Logger.info("pao_protocal", "getRongImTokenCallBack : responseHead=" + responseHead);
            // A missing head or any other ret value ends the callback with no token stored and no
            // connect.
            if (responseHead != null && responseHead.ret.intValue() == ErrMsgUser.EM_USER_SUC.getValue()) {
                UserGetIMTokenResp resp = wire.parseFrom(response.body.toByteArray(), UserGetIMTokenResp.class);
                // The response carries the IM token, so only the user id is logged
                Logger.info("pao_protocal", "getRongImTokenCallBack : responseBody=" + (resp != null ? "userid=" + resp.userid : null));
                if (resp != null) {
                    // The pair must be set before connectRongIm, because RongConnectRunnable reads
                    // its second element as the token.
                    PaoMoApplication.rongUserToken = Pair.create(resp.userid, resp.token);
					// The login-success user is recorded only when a cached config has a positive
					// uin.
					if (AppConfig.getCachedConfig() != null && AppConfig.getCachedConfig().getUin() > 0L) {
                        // The uin is cast to int, so values above Integer.MAX_VALUE do not keep
                        // their value.
                        SettingsCache.getInstance().addLoginSuccessUser((int) AppConfig.getCachedConfig().getUin());
                    }
                    this.application.connectRongIm();
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
            onError(String.valueOf(e));
        }
    }
}
