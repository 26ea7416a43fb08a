/*
 * A click reads the ActivityItem stored as the view's tag and opens that user's personal home page
 * with its uid and nickname. A view without a tag does nothing.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.model.ActivityItem;

/**
 * 活动标签点击监听器。
 */
final class TagClickListener implements View.OnClickListener {
    /**
     * 构造函数。
     *
     * @param activity activity。
     */
    TagClickListener(PosterBoardDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ActivityItem activityItem = (ActivityItem) view.getTag();
        if (activityItem != null) {
            LinkRouter2.openPersonalHomePage(activity.context, activityItem.getUid(), activityItem.getNick());
        }
    }

    /**
     * 所属activity。
     */
    final PosterBoardDetailActivity activity;
}
