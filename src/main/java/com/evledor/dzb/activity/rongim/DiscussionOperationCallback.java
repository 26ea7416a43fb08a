/*
 * Turns the result intent of a discussion operation into a callback. A true status extra delivers
 * the parcelled UIDiscussion to the callback. Any other outcome evicts the discussion id from the
 * fragment's cache and reports failure.
 */
package com.evledor.dzb.activity.rongim;

import android.content.Intent;

import io.rong.imkit.model.UIDiscussion;

final class DiscussionOperationCallback implements BaseRongImFragment.IntentResultCallback {
    final BaseRongImFragment fragment;
    private final BaseRongImFragment.DiscussionCallback callback;
    private final String discussionId;

    DiscussionOperationCallback(BaseRongImFragment fragment, BaseRongImFragment.DiscussionCallback callback, String discussionId) {
        this.fragment = fragment;
        this.callback = callback;
        this.discussionId = discussionId;
    }

    @Override
    public final void onResult(Intent intent) {
        // A missing status extra defaults to false, so it counts as a failure.
        if (intent.getBooleanExtra("intent_api_operation_status", false)) {
            UIDiscussion discussion = (UIDiscussion)intent.getParcelableExtra("discussion_object");
            if (this.callback != null) {
                this.callback.onDiscussionLoaded(discussion);
            }
        } else {
            // The eviction happens even when callback is null, so a later lookup of this id finds
            // no cached entry.
            this.fragment.cache.remove(this.discussionId);
            if (this.callback != null) {
                this.callback.onDiscussionFailed();
            }
        }

    }
}
