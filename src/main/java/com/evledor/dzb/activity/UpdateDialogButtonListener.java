/*
 * Reacts to the update dialog buttons after a version check. Status 7 marks this update as ignored
 * through UmengUpdateAgent, and status 6 exits the app only when the update is forced. Other
 * statuses do nothing.
 */
package com.evledor.dzb.activity;

import com.evledor.dzb.app.PaoMoApplication;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

/**
 * 版本更新对话框点击事件
 *
 */
final class UpdateDialogButtonListener implements UmengDialogButtonListener {
    private final UpdateResponse response;
    private final boolean        forceUpdate;
    
    /**
     * Supplies the activity context through owner.activity for ignoring the update.
     */
    final AppVersionCheckCallback owner; 
    
    UpdateDialogButtonListener(AppVersionCheckCallback owner, UpdateResponse response,
            boolean forceUpdate) {
        this.owner=owner;
        this.response = response;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public void onClick(int status) {
        switch (status) {
        case 7:
            UmengUpdateAgent.ignoreUpdate(owner.activity.context, response);
            break;
        case 6:
            if (forceUpdate) {
                PaoMoApplication.getInstance().exitApp();
            }
            break;
        }
    }
    
}
