/*
 * Click handler for a blacklist row's remove button: it sends operation code 2 and the row user's
 * uid, narrowed by intValue(), to the shared UserManager instance.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.dzb.posts.UserManager;
import com.evledor.dzb.protobuf.UserInfo;

final class BlacklistRemoveListener implements View.OnClickListener
{
    final UserBlacklistAdapter adapter;
    private final UserInfo user;
    
    BlacklistRemoveListener(UserBlacklistAdapter adapter, UserInfo user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public final void onClick(View v) {
        UserManager.getInstance().addRemoveUserToBlack(2, user.uid.intValue());
    }

}
