/*
 * Receives a discussion lookup for one list row and sends message code 1102 to the activity's
 * handler, with the row position as arg1 and the discussion as obj. When the lookup fails, it
 * sends a new discussion instead, with the same id and the default discussion name.
 */
package com.evledor.dzb.activity.rongim;

import android.text.TextUtils;

import io.rong.imkit.Res;
import io.rong.imkit.model.UIDiscussion;

final class DiscussionInfoCallback2 implements BaseRongImFragment.DiscussionCallback {

    private final int position;

    private final String discussionId;

    final DiscussionInfoLoader loader;

    DiscussionInfoCallback2(DiscussionInfoLoader loader, int position, String discussionId) {
        this.loader = loader;
        this.position = position;
        this.discussionId = discussionId;
    }

    @Override
    public final void onDiscussionLoaded(UIDiscussion discussion) {
        // A null discussion, or one with an empty name, sends no message for this row.
        if (null == discussion) {
            return;
        }

        if (TextUtils.isEmpty(discussion.getName())) {
            return;
        }

        loader.activity.getHandler().obtainMessage(1102, position, 0, discussion).sendToTarget();
    }

    @Override
    public final void onDiscussionFailed() {
        final UIDiscussion discussion = new UIDiscussion();
        discussion.setId(discussionId);

        discussion.setName(loader.activity.getString(Res.getInstance(loader.activity.getActivity())
                .string("default_discussion_name")));
        loader.activity.getHandler().obtainMessage(1102, position, 0, discussion).sendToTarget();
    }
}
