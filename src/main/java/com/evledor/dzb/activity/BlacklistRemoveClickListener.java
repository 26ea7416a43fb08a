package com.evledor.dzb.activity;

import android.view.View;

final class BlacklistRemoveClickListener implements View.OnClickListener {
    final PersonalHomePageHandler outer;

    BlacklistRemoveClickListener(PersonalHomePageHandler outer) {
        this.outer = outer;
    }

    /**
     * Blacklist op 2 removes the user, as op 1 adds him. Removal is sent at once, with no dialog
     * or loading view.
     */
    @Override
    public void onClick(View v) {
        // 点击菜单黑名单按钮
        outer.outer.userPostManager.addRemoveUserToBlack(2, outer.outer.currentUserId);
    }
}
