/*
 * UI handler for PraiseListActivity that acts only on message 1024, which follows a praise
 * request. It hides loading, stops load-more and pushes praiseList into the adapter. It then sets
 * the footer or load-more state and shows the empty view when there is nothing to list.
 */
package com.evledor.dzb.activity;

import android.os.Handler;
import android.os.Message;

import com.evledor.dzb.util.Logger;

final class PraiseListHandler extends Handler {
    final PraiseListActivity activity;

    PraiseListHandler(PraiseListActivity paramPraiseListActivity) {
        activity = paramPraiseListActivity;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            case 1024:
                activity.hideLoading();
                activity.listView.stopLoadMore();
                Logger.debug(PraiseListActivity.TAG, "handleUIEvent, mPraiseList.size() = " + activity.praiseList.size());
                if (activity.praiseList != null) {
                    activity.adapter.setPraises(activity.praiseList);
                    activity.adapter.notifyDataSetChanged();
                }
                // When arg1 is 1 the footer is hidden; otherwise load-more is enabled only when
                // praises exist.
                if (paramMessage.arg1 == 1) {
                    activity.listView.setFooterHidden(true);
                } else if ((activity.praiseList != null) && (!activity.praiseList.isEmpty())) {
                    activity.listView.setPullLoadEnable(true);
                }
                // A null or empty list hides the list view and shows emptyView; a non-empty list
                // keeps its visibility as it is.
                if ((activity.praiseList != null) && (!activity.praiseList.isEmpty())) {
                    break;
                }
                activity.listView.setVisibility(8);
                activity.emptyView.setVisibility(0);
                break;
            default:
                break;
        }
        // Every message, handled or not, is still passed on to the base Handler.
        super.handleMessage(paramMessage);
    }
}
