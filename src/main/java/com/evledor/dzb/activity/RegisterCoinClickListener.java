/*
 * On click, copies the task entry's jump type and URL into a PopupInfo and hands it to LinkRouter2
 * with the fixed code "20010" and the GPS_MINE post source. It then closes the activity.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.model.PopupInfo;
import com.evledor.dzb.model.TaskEntry;
import com.evledor.dzb.protobuf.GetPostSource;

final class RegisterCoinClickListener implements View.OnClickListener {
    private final TaskEntry info;
    final RegisterCoinActivity activity;

    /**
     * The task entry is fixed per instance, so each clickable item needs its own listener.
     */
    RegisterCoinClickListener(RegisterCoinActivity activity, TaskEntry info2) {
        this.activity = activity;
        this.info = info2;
    }

    @Override
    public final void onClick(View v) {
        PopupInfo pushMsg = new PopupInfo();
        pushMsg.setJumpType(this.info.getJumpType());
        pushMsg.setJumpUrl(this.info.getJumpUrl());
        LinkRouter2.openPushMessage(this.activity.context, pushMsg, "20010", GetPostSource.GPS_MINE.getValue());
        this.activity.finish();
    }
}
