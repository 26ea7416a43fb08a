package com.evledor.dzb.guest;

import android.content.Intent;
import android.view.View;

import com.evledor.dzb.activity.LoginBrowseActivity;

/**
 * On click, opens LoginBrowseActivity from the fragment that encloses the pager adapter.
 */
final class LoginClickListener implements View.OnClickListener {
    final HomePostsListGuestActivity.HomePostsPagerAdapter owner;

    LoginClickListener(HomePostsListGuestActivity.HomePostsPagerAdapter this$1) {
        this.owner = this$1;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.owner.outer.getActivity(), LoginBrowseActivity.class);
        this.owner.outer.startActivity(intent);
    }
}
