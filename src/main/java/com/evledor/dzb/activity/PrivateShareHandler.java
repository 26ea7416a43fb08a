/*
 * Applies the share screen's fee-view result to PrivateShareActivity views.
 * PrivateShareResponseCallback posts message 1001 with a parsed PointGetFeeViewResp. The handler
 * hides the loading view, then handles the head tips, the footer tips and the detail link in turn:
 * each view is shown when its field is non-empty and hidden otherwise. Message 1002 only hides the
 * loading view.
 */
package com.evledor.dzb.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.evledor.dzb.protobuf.PointGetFeeViewResp;

final class PrivateShareHandler extends Handler {
    /**
     * Package-visible so that PointDetailClickListener can reach the activity's context through
     * it.
     */
    final PrivateShareActivity activity;

    PrivateShareHandler(final PrivateShareActivity privateShareActivity) {
        this.activity = privateShareActivity;
    }

    public final void handleMessage(final Message message) {
        switch (message.what) {
            // fee view loaded
            case 1001: {
                // The loading view is hidden before the null check, so it goes away even when obj
                // is null.
                this.activity.loadingView.setVisibility(View.GONE);
                final PointGetFeeViewResp pointGetFeeViewResp = (PointGetFeeViewResp)message.obj;
                if (pointGetFeeViewResp != null) {
                    // Tips are rendered as HTML. A present head tip makes the ad text visible and
                    // starts it scrolling. An empty one clears the text, hides the view and stops
                    // the scroll.
                    if (!TextUtils.isEmpty(pointGetFeeViewResp.headtips)) {
                        this.activity.adText.setText(Html.fromHtml(pointGetFeeViewResp.headtips));
                        this.activity.adText.setVisibility(View.VISIBLE);
                        this.activity.adText.startScroll();
                    }
                    else {
                        this.activity.adText.setText("");
                        this.activity.adText.setVisibility(View.GONE);
                        this.activity.adText.stopScroll();
                    }
                    if (!TextUtils.isEmpty(pointGetFeeViewResp.sharefootertips)) {
                        this.activity.footerTipsText.setText(Html.fromHtml(pointGetFeeViewResp.sharefootertips));
                        this.activity.footerTipsText.setVisibility(View.VISIBLE);
                    }
                    else {
                        this.activity.footerTipsText.setText("");
                        this.activity.footerTipsText.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(pointGetFeeViewResp.detailurl)) {
                        this.activity.activityDetailLink.setVisibility(View.VISIBLE);
                        // A new listener is attached for each response, so a tap opens the
                        // detailurl of the latest response.
                        this.activity.activityDetailLink.setOnClickListener(new PointDetailClickListener(this, pointGetFeeViewResp));
                    }
                    else {
                        this.activity.activityDetailLink.setVisibility(View.GONE);
                    }
                }
                break;
            }
            // fee view failed
            case 1002: {
                this.activity.loadingView.setVisibility(View.GONE);
                final Object s = message.obj;
                break;
            }
        }
    }
}
