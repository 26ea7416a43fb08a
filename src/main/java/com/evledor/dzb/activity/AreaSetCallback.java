/*
 * Handles the server reply to a request that sets the user's area from SetDistinctDialogActivity.
 * The buffer is parsed with Wire into a Response envelope and the login state is checked. On the
 * success code the body is parsed again as UserSetAreaResp. A valid area is stored through
 * SessionManager, a message is posted to the application handler, the activity's selectedArea
 * coordinates are saved, and the user is forwarded or told by toast. Failure codes, a missing head
 * and any exception each end in a failure toast, while network errors show the given text
 * unchanged.
 */
package com.evledor.dzb.activity;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.posts.SessionManager;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.UserSetAreaResp;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

final class AreaSetCallback implements LoginStateChecker.DataCallback {
    final SetDistinctDialogActivity activity;

    AreaSetCallback(SetDistinctDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(byte[] buffer) {
        Response response;
        try {
            Wire wire = new Wire();
            // A parse failure here or in the body parse below falls into the catch, which shows
            // the generic failure toast and does not finish the activity.
            response = wire.parseFrom(buffer, Response.class);
            Context context = this.activity.context;
            LoginStateChecker.checkResponse(response);

            Response.ResponseHead responseHead = response.head;
            Logger.debug("pao_protocal", "setSelectedAreaCallBack : responseHead=" + responseHead);
            if (responseHead != null) {
                // Only the success code leads to the body parse; every other code goes to the
                // error message lookup and leaves the activity open.
                if (responseHead.ret == ErrMsgUser.EM_USER_SUC.getValue()) {
                    UserSetAreaResp responseBody = wire.parseFrom(response.body.toByteArray(), UserSetAreaResp.class);
                    Logger.debug("pao_protocal", "setSelectedAreaCallBack : responseBody=" + responseBody);
                    // All four checks must pass before anything is stored; if any fails, the
                    // activity still finishes below, but with no toast and no session update.
                    if (responseBody.area != null && responseBody.area.fid > 0
                            && !TextUtils.isEmpty(responseBody.area.areaname) && AppConfig.getCachedConfig() != null) {
                        SessionManager.getInstance();
                        SessionManager.updateUserCodeAndText((int) AppConfig.getCachedConfig().getId(), responseBody.area.fid, responseBody.area.areaname);
                        Message message = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1082);
                        PaoMoApplication.getInstance().getMessageHandler().sendMessage(message);
                        // Coordinates are saved only when the activity holds a selected area, for
                        // example one filled in by DistrictDetailCallback; the area name and code
                        // are saved either way.
                        if (this.activity.selectedArea != null) {
                            SessionManager.getInstance();
                            SessionManager.updateUserLocation((int) AppConfig.getCachedConfig().getId(), this.activity.selectedArea.longtitude, this.activity.selectedArea.latitude);
                        }
                        // With a next intent the user is moved on and sees the forward toast;
                        // without one, only the plain result toast naming the area is shown.
                        if (this.activity.nextIntent != null) {
                            this.activity.context.startActivity(this.activity.nextIntent);
                            ToastUtil.showMessage(this.activity.context.getString(R.string.set_poi_result_toast_forward, responseBody.area.areaname));
                        } else {
                            ToastUtil.showMessage(this.activity.context.getString(R.string.set_poi_result_toast, responseBody.area.areaname));
                        }
                    }
                    // Finishing happens on every success code, whether or not the area passed the
                    // checks above.
                    this.activity.finish();
                } else {
                    // When the lookup yields empty or null text, the generic failure string is
                    // shown instead.
                    String message = DistrictApi.getErrorMessage(this.activity.context, responseHead);
                    if (TextUtils.isEmpty(message)) {
                        ToastUtil.showMessage(this.activity.context.getString(R.string.poi_set_fail));
                    } else {
                        ToastUtil.showMessage(message);
                    }
                }
            } else {
                // A reply without a head is treated like a parse failure.
                Context context1 = this.activity.context;
                ToastUtil.show(this.activity.context.getResources().getString(R.string.poi_set_fail));
            }
        } catch (Exception e) {
            Context context = this.activity.context;
            ToastUtil.show(this.activity.context.getResources().getString(R.string.poi_set_fail));
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(String errorMessage) {
        ToastUtil.showMessage(errorMessage);
    }
}
