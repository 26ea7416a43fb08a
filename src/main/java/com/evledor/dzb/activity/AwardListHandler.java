/*
 * Applies one loaded page of the award flow to PrivateShareAwardListActivity.
 * ShareAwardLogCallback posts message 1002 with the parsed response. The handler rewrites the
 * summary header only for page one, hands the flows to the adapter, and then advances the
 * activity's pageIndex for the next request.
 */
package com.evledor.dzb.activity;

import android.os.Handler;
import android.os.Message;

import com.evledor.app.R;
import com.evledor.dzb.protobuf.PointGetAwardFlowNewResp;

final class AwardListHandler extends Handler {
    private final PrivateShareAwardListActivity activity;

    AwardListHandler(final PrivateShareAwardListActivity privateShareAwardListActivity) {
        this.activity = privateShareAwardListActivity;
    }

    public final void handleMessage(final Message message) {
        switch (message.what) {
            // award flow loaded
            case 1002: {
                final PointGetAwardFlowNewResp pointGetAwardFlowNewResp = (PointGetAwardFlowNewResp)message.obj;
                if (pointGetAwardFlowNewResp != null) {
                    // The header is rewritten only when pageIndex is 1, and the same flag is
                    // passed to setItems as its second argument.
                    final boolean firstPage = this.activity.pageIndex == 1;
                    if (firstPage) {
                        // The page counts as non-empty when the award total is non-null and
                        // non-zero, or when the flow list has entries. For example, awards 0 with
                        // three flows still shows the title and "0".
                        if ((pointGetAwardFlowNewResp.awards != null && pointGetAwardFlowNewResp.awards != 0) || (pointGetAwardFlowNewResp.flows != null && pointGetAwardFlowNewResp.flows.size() != 0)) {
                            this.activity.resultTipsText.setText(this.activity.context.getString(R.string.private_share_award_list_title));
                            this.activity.resultAmountText.setText(String.valueOf(pointGetAwardFlowNewResp.awards != null ? pointGetAwardFlowNewResp.awards.intValue() : 0));
                        }
                        else {
                            this.activity.resultTipsText.setText(this.activity.context.getString(R.string.private_share_award_empty_tips));
                            this.activity.resultAmountText.setText("0");
                        }
                    }
                    this.activity.awardAdapter.setItems(pointGetAwardFlowNewResp.flows, firstPage);
                    this.activity.awardAdapter.notifyDataSetChanged();
                }
                // This runs even when obj is null, so pageIndex rises by one for every 1002
                // message.
                ++this.activity.pageIndex;
                break;
            }
        }
    }
}
