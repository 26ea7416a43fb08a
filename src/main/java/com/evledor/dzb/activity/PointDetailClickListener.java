/*
 * Opens the detailurl of a fee-view response through LinkRouter2 when the detail link is tapped.
 * PrivateShareHandler attaches one of these for each response that carries a non-empty detailurl.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.protobuf.PointGetFeeViewResp;

final class PointDetailClickListener implements View.OnClickListener
{
    private final PointGetFeeViewResp resp;
    final PrivateShareHandler handler;

    PointDetailClickListener(final PrivateShareHandler handler, final PointGetFeeViewResp resp) {
        this.handler = handler;
        this.resp = resp;
    }

    public final void onClick(final View view) {
        LinkRouter2.openLink(this.handler.activity.context, this.resp.detailurl);
    }
}
