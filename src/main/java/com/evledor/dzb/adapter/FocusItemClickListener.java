/*
 * Click handler for a followed-user row: when the clicked view carries a UserInfo2 tag, it opens a
 * personal home page through LinkRouter2 using the uid and nick of the user given at construction.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.model.UserInfo2;

final class FocusItemClickListener implements View.OnClickListener
{
    final FocusListAdapter adapter;
    private final UserInfo2 user;

    FocusItemClickListener(FocusListAdapter adapter, UserInfo2 user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public final void onClick(View v) {
        UserInfo2 userInfo = (UserInfo2)v.getTag();
        if (userInfo != null) {
            LinkRouter2.openPersonalHomePage(adapter.context, user.getUid(), user.getNick());
        }
    }

}
