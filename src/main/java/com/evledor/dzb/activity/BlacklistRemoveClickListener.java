package com.evledor.dzb.activity;

import android.view.View;

final class BlacklistRemoveClickListener implements View.OnClickListener {
    final PersonalHomePageHandler outer;

    BlacklistRemoveClickListener(PersonalHomePageHandler outer) {
        this.outer = outer;
    }

    /**
     * Relation type 2 is the blacklist, as in the add request. Removal is sent at once, with no
     * dialog or loading view.
     */
    @Override
    public void onClick(View v) {
        // 点击菜单黑名单按钮
        outer.outer.userPostManager.removeUserRelation(2, outer.outer.currentUserId);
    }
}
