/*
 * Handles the reply to a district detail request for SetDistinctDialogActivity. The buffer is
 * parsed as a Response and the login state is checked. A success code leads to parsing
 * UserGetDistrictDetailResp, whose area becomes the activity's selectedArea and is shown with
 * setFactoryArea. The district-not-found code, other error codes, a missing head and any exception
 * each end in a toast instead, and none of these paths finish the activity.
 */
package com.evledor.dzb.activity;

import android.content.Context;
import android.text.TextUtils;

import com.evledor.app.R;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.UserGetDistrictDetailResp;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

final class DistrictDetailCallback implements LoginStateChecker.DataCallback {
    final SetDistinctDialogActivity activity;

    DistrictDetailCallback(SetDistinctDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(byte[] buffer) {
        Response response;
        try {
            Wire wire = new Wire();
            response = wire.parseFrom(buffer, Response.class);
            Context context = this.activity.context;
            LoginStateChecker.checkResponse(response);

            Response.ResponseHead responseHead = response.head;
            Logger.debug("pao_protocal", "getDistrictDetailCallBack : responseHead=" + responseHead);
            if (responseHead != null) {
                if (responseHead.ret == ErrMsgUser.EM_USER_SUC.getValue()) {
                    UserGetDistrictDetailResp responseBody = wire.parseFrom(response.body.toByteArray(), UserGetDistrictDetailResp.class);
                    // A reply with no area leaves selectedArea as it was and shows nothing.
                    if (responseBody != null && responseBody.area != null) {
                        // AreaSetCallback later reads this field to save longitude and latitude,
                        // so the stored area also decides what location is saved.
                        this.activity.selectedArea = responseBody.area;
                        this.activity.setFactoryArea(this.activity.selectedArea);
                    }
                } else if (responseHead.ret == ErrMsgUser.EM_USER_DISTNOTEXIST.getValue()) {
                    Context context1 = this.activity.context;
                    ToastUtil.show(this.activity.context.getResources().getString(R.string.search_poi_district_deail_result_empty));
                    Logger.warn(SetDistinctDialogActivity.TAG, "district not exist.");
                } else {
                    // When the lookup yields empty or null text, the generic failure string is
                    // used.
                    String message = DistrictApi.getErrorMessage(this.activity.context, responseHead);
                    if (TextUtils.isEmpty(message)) {
                        ToastUtil.showMessage(this.activity.context.getString(R.string.search_poi_district_deail_result_fail));
                    } else {
                        ToastUtil.showMessage(message);
                    }
                }
            } else {
                Context context1 = this.activity.context;
                ToastUtil.show(this.activity.context.getResources().getString(R.string.search_poi_district_deail_result_fail));
            }
        } catch (Exception e) {
            Context context = this.activity.context;
            ToastUtil.show(this.activity.context.getResources().getString(R.string.search_poi_district_deail_result_fail));
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(String errorMessage) {
        // The error text is shown unchanged.
        ToastUtil.showMessage(errorMessage);
    }
}
