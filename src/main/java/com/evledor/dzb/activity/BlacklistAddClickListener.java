/*
 * Opens the blacklist confirmation dialog from the profile title bar; PersonalHomePageHandler
 * installs it on a 10002 message, and it reaches the activity through that handler's own outer
 * field.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.dzb.util.DialogUtils;

final class BlacklistAddClickListener implements View.OnClickListener {
    final PersonalHomePageHandler outer;

    BlacklistAddClickListener(PersonalHomePageHandler outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        // 点击菜单黑名单按钮
        DialogUtils.showCustomDialogInActivity(outer.outer,
                outer.outer.createBlacklistDialogInfo());
    }
}
