/*
 * Handles the server's reply to an area lookup. It decodes the Wire Response and runs the
 * login-state check. On a success code it decodes the body as UserGetAreaResp and stores the area
 * code, name and coordinates through SessionManager under the cached uin. Three fields record how
 * far handling got, and UserManager.sendGetAreaComplete receives them from onError, after normal
 * handling, or from the catch block.
 */
package com.evledor.dzb.posts;

import android.content.Context;
import android.text.TextUtils;

import com.evledor.app.AppConfig;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.UserGetAreaResp;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

final class GetAreaCallback implements LoginStateChecker.DataCallback {
    /**
     * Set only once the area code and name have been stored, so a success code with no usable area
     * still leaves it false.
     */
    boolean areaSaved;
    /**
     * Holds the head's ret code, and stays -1 when no head was parsed, so an onError on a fresh
     * callback reports -1.
     */
    int errorCode;
    final UserManager manager;
    /**
     * True once a response head was decoded, even when its ret code is an error.
     */
    boolean responded;

    GetAreaCallback(UserManager manager) {
        this.manager = manager;
        this.responded = false;
        this.areaSaved = false;
        this.errorCode = -1;
    }

    @Override
    public final void onError(String message) {
        // Reports the fields as they stand, which for a fresh callback is -1, false, false.
        UserManager.sendGetAreaComplete(this.errorCode, this.responded, this.areaSaved);
        ToastUtil.show(message);
    }

    @Override
    public final void onResponse(byte[] data) {
        try {
            Wire wire = new Wire();
            Response response = wire.parseFrom(data, Response.class);
            Context context = this.manager.context;
            // Runs on the whole decoded response before the head is checked for null.
            LoginStateChecker.checkUserLoginStateValid(response);
            Response.ResponseHead head = response.head;
            Logger.debug(UserManager.logTag, "getAreaCallBack : responseHead=" + head);
            if (head != null) {
                this.responded = true;
                this.errorCode = head.ret;
                Logger.debug(UserManager.logTag, "getAreaCallBack : errMsgUserType = " + this.errorCode);
                if (this.errorCode == ErrMsgUser.EM_USER_SUC.getValue()) {
                    UserGetAreaResp resp = wire.parseFrom(response.body.toByteArray(), UserGetAreaResp.class);
                    Logger.debug(UserManager.logTag, "getAreaCallBack : responseBody = " + resp);
                    // Saving needs a positive fid, a non-empty name and a cached config to supply
                    // the uin. For example, fid 0 or an empty area name skips the save and leaves
                    // areaSaved false.
                    if (resp.area != null && resp.area.fid.intValue() > 0
                            && !TextUtils.isEmpty(resp.area.areaname) && AppConfig.getCachedConfig() != null) {
                        SessionManager.getInstance().updateUserCodeAndText((int) AppConfig.getCachedConfig().getUin(),
                                resp.area.fid.intValue(), resp.area.areaname);
                        // Set before the location update, so if that call throws, the catch block
                        // still reports the area as saved.
                        this.areaSaved = true;
                        SessionManager.getInstance().updateUserLocation((int) AppConfig.getCachedConfig().getUin(),
                                resp.area.longtitude.doubleValue(), resp.area.latitude.doubleValue());
                    }
                }
            }

            UserManager.sendGetAreaComplete(this.errorCode, this.responded, this.areaSaved);
        } catch (Exception e) {
            // Sends whatever progress was recorded before the exception. A body that fails to
            // parse after a success head reports responded true with the server's code.
            UserManager.sendGetAreaComplete(this.errorCode, this.responded, this.areaSaved);
            e.printStackTrace();
        }
    }
}
