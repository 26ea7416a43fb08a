/*
 * Click handler for a blacklist row: it reads the UserInfo from the clicked view's tag and, when
 * present, opens that user's home page through LinkRouter2 with the uid narrowed by intValue() and
 * the nick.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.protobuf.UserInfo;

final class UserItemClickListener implements View.OnClickListener
{
    final UserBlacklistAdapter adapter;
    
    UserItemClickListener(UserBlacklistAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public final void onClick(View v) {
        UserInfo userInfo = (UserInfo) v.getTag();
        if (userInfo != null) {
            LinkRouter2.openPersonalHomePage(adapter.context, userInfo.uid.intValue(), userInfo.nick);
        }
    }

}
