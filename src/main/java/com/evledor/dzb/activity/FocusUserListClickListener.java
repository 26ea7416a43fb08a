/*
 * Opens MyFocusUserListActivity for the profile being viewed, passing the owning activity's
 * currentUserId under intent_extra_user_id as the only extra.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.view.View;

/**
 * 关注列表选择监听
 */
final class FocusUserListClickListener implements View.OnClickListener {
    final PersonalHomePageActivity outer;

    FocusUserListClickListener(PersonalHomePageActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(outer.context, MyFocusUserListActivity.class);
        intent.putExtra("intent_extra_user_id", outer.currentUserId);
        outer.context.startActivity(intent);
    }
}
