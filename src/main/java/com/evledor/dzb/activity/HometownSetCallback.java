/*
 * Handles the reply to saving a hometown, chosen as province, city and district, in
 * PrivateSetHometownActivity. The three District values are captured at construction. onResponse
 * decodes the Response and lets LoginStateChecker inspect it. On success with a cached login
 * account, it stores the ids and names through SessionManager and posts message 1081 to the
 * application handler. Every path reduces to one success flag, which chooses between a success
 * toast followed by finishing the activity and a failure message that leaves the activity open.
 */
package com.evledor.dzb.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.model.LoginAccount;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.posts.SessionManager;
import com.evledor.dzb.protobuf.District;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.UserSetUserInfoResp;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Message;
import com.squareup.wire.Wire;

final class HometownSetCallback implements LoginStateChecker.DataCallback {
    final PrivateSetHometownActivity activity;
    private final District province;
    private final District city;
    private final District district;

    HometownSetCallback(PrivateSetHometownActivity _activity, District _province, District _city, District _district) {
        this.activity = _activity;
        this.province = _province;
        this.city = _city;
        this.district = _district;
    }

    @Override
    public void onError(String error) {
        // Transport errors hide the loading view, show the given text as it is and keep the
        // activity open.
        activity.loadingView.setVisibility(View.GONE);
        activity.showMessage(error);
    }

    @Override
    public void onResponse(byte[] bytes) {
        boolean success = false;
        // Cleared up front so the loading view is hidden whether decoding succeeds, fails or
        // throws.
        activity.loadingView.setVisibility(View.GONE);
        try {
            Wire wire = new Wire();
            Response response = wire.parseFrom(bytes, Response.class);
            Context context = activity.context;
            LoginStateChecker.checkLoginState(response);
            Response.ResponseHead responseHead = response.head;
            Logger.debug("pao_protocal", "setUserInfoApplyCallBack : responseHead=" + responseHead);
            if (responseHead != null) {
                // Maps the numeric ret to ErrMsgUser; any constant other than EM_USER_SUC counts
                // as failure.
                ErrMsgUser errMsgUser = Message.enumFromInt(ErrMsgUser.class, responseHead.ret.intValue());
                switch (errMsgUser) {
                    case EM_USER_SUC:
                        LoginAccount account = AppConfig.getCachedConfig();
                        // All four values must be present. If any is null, even a success code
                        // ends with the failure message, because success stays false.
                        if (account != null && province != null && city != null && district != null) {
                            byte[] respData = response.body.toByteArray();
                            UserSetUserInfoResp userSetUserInfoResp = wire.parseFrom(respData, UserSetUserInfoResp.class);
                            Logger.debug("pao_protocal", "setUserInfoApplyCallBack : responseBody = " + userSetUserInfoResp);

                            // Each District contributes its id and name in province, city,
                            // district order, and the account's uin is cast to int.
                            SessionManager.getInstance().updateUserBirthday((int) account.getUin(),
                                    province.id, city.id, district.id, province.name, city.name, district.name);
                            android.os.Message msg = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1081);
                            PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
                            success = true;
                        }

                        break;
                    default:
                        success = false;
                        break;
                }
            }
        } catch (Exception e) {
            // Decoding or storage failures are printed and treated as a failed save.
            e.printStackTrace();
            success = false;
        }

        // On success, ChannelDetailActivity opens first only when forwardAfterSet is set,
        // and the activity finishes either way.
        if (success) {
            ToastUtil.showToast(activity.context.getString(R.string.set_hometown_sucess));
            if (activity.forwardAfterSet) {
                Intent intent = new Intent(activity.context, ChannelDetailActivity.class);
                activity.startActivity(intent);
            }
            activity.finish();
        } else {
            activity.showMessage(activity.context.getString(R.string.set_hometown_fail));
        }
    }
}
