/*
 * Opens the personal home page of the user who gave a praise when the praise view is clicked,
 * using the PraiseInfo given at construction.
 */
package com.evledor.dzb.component.topicdetail;

import android.view.View;

import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.model.PraiseInfo;

final class PraiseClickListener implements View.OnClickListener {
    final TopicDetailView host;
    private final PraiseInfo praiseInfo;

    PraiseClickListener(TopicDetailView host, PraiseInfo info) {
        this.host = host;
        praiseInfo = info;
    }

    @Override
    public void onClick(View v) {
        // The tag is only checked for null; the uid and name come from the stored praiseInfo, not
        // from the tag.
        PraiseInfo tag = (PraiseInfo) v.getTag();
        if (tag == null) return;
        LinkRouter2.openPersonalHomePage(host.context, praiseInfo.getUid(), praiseInfo.getUserName());
    }
}
