/*
 * Handles the reply to a praise-users request for PraiseListActivity. The response and then its
 * body are parsed with Wire, and the users are converted and appended to the activity's
 * praiseList. The finally block then reports through sendUpdateMessage with two flags: whether
 * this was the last page and whether the body parsed.
 */
package com.evledor.dzb.activity;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.PostsGetPostUpUsersResp;
import com.evledor.dzb.protobuf.PostsProtocol;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.evledor.dzb.util.ValueUtil;
import com.squareup.wire.Wire;

import java.util.List;

final class PraiseListRequestCallback implements LoginStateChecker.DataCallback {
    final PraiseListActivity activity;

    PraiseListRequestCallback(PraiseListActivity paramPraiseListActivity) {
        activity = paramPraiseListActivity;
    }

    @Override
    public final void onError(String paramString) {
        // Errors show a toast and send 1024 straight to the handler, without going through
        // sendUpdateMessage.
        ToastUtil.showTextToast(paramString);
        activity.handler.sendEmptyMessage(1024);
    }

    @Override
    public final void onResponse(byte[] paramArrayOfByte) {
        // bool1 marks the last page and bool2 a parsed body. Both start false, so an early return
        // or an exception reports false for any step not reached.
        boolean bool1 = false;
        boolean bool2 = false;
        try {
            Wire localWire = new Wire();
            Response localResponse = localWire.parseFrom(paramArrayOfByte, Response.class);
            boolean bool3 = PostsProtocol.checkResult(activity.context, localResponse);
            // A failed checkResult returns here, yet the finally block still calls
            // sendUpdateMessage with both flags false.
            if (!bool3) {
                Logger.error(PraiseListActivity.TAG, "getPraiseInfoListReqCallBack is fail.");
                return;
            }
            PostsGetPostUpUsersResp localPostsGetPostUpUsersResp = localWire.parseFrom(localResponse.body.toByteArray(), PostsGetPostUpUsersResp.class);
            // once the body is parsed the request counts as successful, even if later handling fails
            bool2 = true;
            Logger.debug(PraiseListActivity.TAG, "getPraiseInfoListReqCallBack : responseBody = " + localPostsGetPostUpUsersResp);
            if (localPostsGetPostUpUsersResp != null) {
                // islast is read with a default of 0, so a missing value counts as not the last
                // page.
                if (ValueUtil.getInt(localPostsGetPostUpUsersResp.islast, 0) == 1) {
                    bool1 = true;
                }
                // An empty or missing user list adds nothing but keeps the flags already set; for
                // example, a last page with zero users reports (true, true).
                if ((localPostsGetPostUpUsersResp.users == null) || (localPostsGetPostUpUsersResp.users.size() <= 0)) {
                    Logger.error(PraiseListActivity.TAG, "getPraiseInfoListReqCallBack responseBody is empty.");
                    return;
                }
                List localList = PostsProtocol.toPraiseInfoList(localPostsGetPostUpUsersResp.users);
                Logger.debug(PraiseListActivity.TAG, "getPraiseInfoListReqCallBack: praiseList.size = " + localList.size());
                // Users are appended, so the earlier pages stay in the list.
                activity.praiseList.addAll(localList);
            } else {
                Logger.error(PraiseListActivity.TAG, "getPraiseInfoListReqCallBack responseBody is null.");
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        } finally {
            activity.sendUpdateMessage(bool1, bool2);
        }
    }
}
