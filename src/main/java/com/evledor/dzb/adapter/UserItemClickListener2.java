/*
 * Opens the personal home page of the user given at construction when a list row is clicked, going
 * through LinkRouter2 with the adapter's context.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.model.UserInfo2;

final class UserItemClickListener2 implements View.OnClickListener {

    final FocusUserAdapter adapter;
    private final UserInfo2 user;

    UserItemClickListener2(FocusUserAdapter adapter, UserInfo2 user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public final void onClick(View v2) {
        UserInfo2 tag = (UserInfo2) (v2.getTag());
        // The tag only gates the action; uid and nick come from the constructor's user.
        if (tag != null) {

            LinkRouter2.openPersonalHomePage(adapter.context, user.getUid(), user.getNick());
        }
    }
}
