/*
 * Reads a localized title name and a default tab from a response and delivers them as message code
 * 1053 on the application's message handler, not to a caller-supplied callback. It validates login
 * state, requires head.ret to equal EM_POSTS_SUC, and parses the body as PostsGetLocalNameResp.
 * Every other outcome, including errors, is only logged.
 */
package com.evledor.dzb.posts;

import android.content.Context;
import android.os.Message;

import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.ErrMsgPosts;
import com.evledor.dzb.protobuf.PostsGetLocalNameResp;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.squareup.wire.Wire;

/**
 *  获取本地化名称接口的回调类
 */

final class LocalTitleNameCallback implements LoginStateChecker.DataCallback {

    final PostsApi repository;

    LocalTitleNameCallback(PostsApi repo) {
        this.repository = repo;
    }

    @Override
    public void onResponse(byte[] resultData) {
        try {
            Wire wire = new Wire();
            Response response = wire.parseFrom(resultData, Response.class);
            Context context = repository.context;
            LoginStateChecker.checkUserLoginStateValid(response);

            Response.ResponseHead responseHead = response.head;
            Logger.debug(PostsApi.TAG, "loadLocalTitleNameCallBack : responseHead = " + responseHead);
            if (responseHead == null) {
                return;
            }
            // A non-success return code is dropped silently, with no log and no message.
            if (responseHead.ret.intValue() == ErrMsgPosts.EM_POSTS_SUC.getValue()) {
                PostsGetLocalNameResp responseBody = wire.parseFrom(response.body.toByteArray(), PostsGetLocalNameResp.class);
                Logger.debug(PostsApi.TAG, "loadLocalTitleNameCallBack : responseBody = " + responseBody);
                // Nothing is sent when the name is missing, so this class never posts message 1053
                // with a null obj.
                if (responseBody == null || responseBody.name == null) {
                    return;
                }
                // The message is obtained from the same handler it is sent to, with obj carrying
                // the name and arg1 the default tab.
                Message message = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1053);
                message.obj = responseBody.name;
                message.arg1 = responseBody.defaulttab;
                PaoMoApplication.getInstance().getMessageHandler().sendMessage(message);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String str) {
        // No toast is shown and nothing is dispatched, so message listeners get no signal that the
        // request failed.
        Logger.error(PostsApi.TAG, "loadLocalTitleNameCallBack : onError --- str = " + str);
    }

}
