/*
 * Decodes a nickname reply and stores each returned user in UserNickCache's shared static nickMap,
 * keyed by uid. The reply is parsed as a Wire Response and passed to the login-state check, and
 * its body is decoded only when the head's ret equals EM_USER_SUC. When the reply holds at least
 * one nick, message 1085 is posted to the application's message handler and a SaveNicksTask is
 * queued to write the whole map to storage. Errors are ignored, and parsing failures are only
 * printed.
 */
package com.evledor.dzb.posts;

import android.os.Message;
import android.text.TextUtils;

import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.model.UserProfile;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.UserGetNicksResp;
import com.evledor.dzb.protobuf.UserNicks;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.TaskExecutor;
import com.squareup.wire.Wire;

final class NicksCallback implements LoginStateChecker.DataCallback {
    final UserNickCache owner;
    NicksCallback(UserNickCache owner) {
        this.owner = owner;
    }
    @Override
    public final void onError(String ex) {

    }
    @Override
    public final void onResponse(byte[] rsp) {
        try {
            Wire wire = new Wire();
            Response response = wire.parseFrom(rsp, Response.class);
            LoginStateChecker.checkUserLoginStateValid(response);
            Response.ResponseHead head = response.head;
            Logger.debug("pao_protocal", "getUserNicksCallBack : responseHead=" + head);

            if(head != null && head.ret == ErrMsgUser.EM_USER_SUC.getValue()) {
                UserGetNicksResp resp = wire.parseFrom(response.body.toByteArray(), UserGetNicksResp.class);
                Logger.debug("pao_protocal", "getUserNicksCallBack : responseBody=" + resp);
                // An empty list leads to no message and no save.
                if(resp.nicks != null && resp.nicks.size() > 0) {
                    UserProfile nick = null;
                    for(UserNicks nicks : resp.nicks) {
                        // Entries with a null or empty nick are skipped, so any profile already
                        // cached for that uid stays.
                        if(nicks != null && !TextUtils.isEmpty(nicks.nick)) {
                            Logger.debug(UserNickCache.logTag, nicks.uid + ":" + nicks.toString());
                            nick = new UserProfile(nicks.uid, nicks.nick, nicks.faceurl, nicks.gender);
                            UserNickCache.nickMap.put(nicks.uid, nick);
                        }
                    }
                    Message message = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1085);
                    PaoMoApplication.getInstance().getMessageHandler().sendMessage(message);
                    // The save runs on the executor after the message has been sent.
                    TaskExecutor.getInstance().execute(new SaveNicksTask(this));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
