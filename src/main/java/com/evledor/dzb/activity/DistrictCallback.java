/*
 * Receives the server reply for one level of the district list. On error it hides the loading view
 * and toasts the message; on success it hands the raw bytes and the requested level to a
 * DistrictListTask posted to the main-thread handler, so parsing and list updates run there.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.DistrictType;
import com.evledor.dzb.util.HandlerUtils;

final class DistrictCallback implements LoginStateChecker.DataCallback {
    final PosterAddressInputActivity outer;
    private final DistrictType districtType;

    private static PosterAddressInputActivity getActivity(DistrictCallback districtCallback) {
        return districtCallback.outer;
    }

    DistrictCallback(PosterAddressInputActivity outer, DistrictType districtType) {
        this.outer = outer;
        this.districtType = districtType;
    }

    @Override
    public void onError(String error) {
        outer.loadingView.setVisibility(View.GONE);

        outer.showToast(error);
    }

    @Override
    public void onResponse(final byte[] response) {
        HandlerUtils.getMainHandler().post(
                new DistrictListTask(this, response, this.districtType));
    }
}
