/*
 * Receives the reply to GetDiscussionInfoTask's broadcast. When the status extra is true, it
 * passes the UIDiscussion parcel to the fragment's handler as message 1103; a false or missing
 * status does nothing.
 */
package com.evledor.dzb.activity.rongim;

import android.content.Intent;

import io.rong.imkit.model.UIDiscussion;

final class DiscussionInfoCallback implements
        BaseRongImFragment.IntentResultCallback {
    final GetDiscussionInfoTask parent;

    DiscussionInfoCallback(GetDiscussionInfoTask task) {
        parent = task;
    }


    public final void onResult(Intent intent) {
        if (intent.getBooleanExtra("intent_api_operation_status", false)) {
            UIDiscussion discussionInfo = intent.getParcelableExtra("discussion_object");
            parent.fragment.getHandler().obtainMessage(1103, discussionInfo).sendToTarget();
        }
    }
}
