/*
 * Network callback for one district-list request of PrivateSetHometownActivity; it keeps the
 * requested level in districtType so the response is handled for that level.
 */
package com.evledor.dzb.activity;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.DistrictType;
import com.evledor.dzb.util.HandlerUtils;

final class HometownRequestCallback implements LoginStateChecker.DataCallback {
    final PrivateSetHometownActivity activity;
    private final DistrictType districtType;

    HometownRequestCallback(PrivateSetHometownActivity paramPrivateSetHometownActivity, DistrictType paramDistrictType) {
        activity = paramPrivateSetHometownActivity;
        districtType = paramDistrictType;
    }

    private static PrivateSetHometownActivity getActivity(HometownRequestCallback callback) {
        return callback.activity;
    }

    @Override
    public final void onError(String paramString) {
        // Errors hide the loading view and show the message directly.
        activity.loadingView.setVisibility(8);
        activity.showMessage(paramString);
    }

    @Override
    public final void onResponse(byte[] paramArrayOfByte) {
        // The raw response bytes and the requested level are wrapped in a DistrictListCallback and
        // posted to the handler from HandlerUtils.getMainHandler, rather than handled here.
        HandlerUtils.getMainHandler().post(new DistrictListCallback(this, paramArrayOfByte, districtType));
    }
}
