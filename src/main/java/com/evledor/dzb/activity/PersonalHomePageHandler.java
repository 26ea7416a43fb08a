/*
 * Updates the blacklist button in the profile title bar from messages: 10001 switches it to
 * removing the user from the blacklist and 10002 to adding, each time installing a new click
 * listener that holds this handler. Nothing changes when the profile shown is the logged-in user's
 * own.
 */
package com.evledor.dzb.activity;

import android.os.Handler;
import android.os.Message;

import com.evledor.app.R;

final class PersonalHomePageHandler extends Handler {
    final PersonalHomePageActivity outer;

    PersonalHomePageHandler(PersonalHomePageActivity outer) {
        this.outer = outer;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10001:
                // Both cases skip the user's own page, so this handler never offers the button for
                // the login user.
                if (outer.loginUserId != outer.currentUserId) {
                    // 将“黑名单”改为“将TA移出黑名单”
                    outer.titleView.setRightButtonText(outer.context.getString(R.string.system_cancel_user_from_blacklist));
                    outer.titleView.showRightButton();
                    outer.titleView.setRightButtonClickListener(new BlacklistRemoveClickListener(this));
                }
                break;
            case 10002:
                // 将“将TA移出黑名单”改为“黑名单”
                if (outer.loginUserId != outer.currentUserId) {
                    outer.titleView.setRightButtonText(outer.context.getString(R.string.system_set_user_to_blacklist));
                    outer.titleView.showRightButton();
                    outer.titleView.setRightButtonClickListener(new BlacklistAddClickListener(this));
                }
                break;
            default:
                break;
        }
    }
}
