/*
 * On click, reads the ActivityItem stored as the view's tag and copies its jump type and URL into
 * a new PopupInfo. That PopupInfo goes to LinkRouter2.openPushMessage with the GPS_UNKNOW source
 * value. A view without a tag only logs.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.model.ActivityItem;
import com.evledor.dzb.model.PopupInfo;
import com.evledor.dzb.protobuf.GetPostSource;
import com.evledor.dzb.util.Logger;

/**
 * 跳转更多点击监听器。
 */
final class JumpMoreClickListener implements View.OnClickListener {
    /**
     * 构造函数。
     *
     * @param activity activity。
     */
    JumpMoreClickListener(PosterBoardDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The tag must be an ActivityItem or null, because any other tag type makes this cast
        // throw.
        ActivityItem activityItem = (ActivityItem) view.getTag();
        if (activityItem != null) {
            PopupInfo popupInfo = new PopupInfo();
            popupInfo.setJumpType(activityItem.getJumpType());
            popupInfo.setJumpUrl(activityItem.getJumpUrl());
            LinkRouter2.openPushMessage(activity.context, popupInfo, null, GetPostSource.GPS_UNKNOW.getValue());
        } else {
            Logger.debug(PosterBoardDetailActivity.TAG, "click --- mBtnJumpMore is null!");
        }
    }

    /**
     * 所属activity。
     */
    final PosterBoardDetailActivity activity;
}
