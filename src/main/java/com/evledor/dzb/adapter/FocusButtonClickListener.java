/*
 * Click handler for the follow button on a followed-user row: for focus state 1 or 2 it asks for
 * confirmation, whose positive choice sends operation 2; any other state sends operation 1 for
 * that uid straight to UserManager.
 */
package com.evledor.dzb.adapter;

import android.app.Activity;
import android.view.View;

import com.evledor.dzb.model.UserInfo2;
import com.evledor.dzb.posts.UserManager;
import com.evledor.dzb.util.DialogUtils;

final class FocusButtonClickListener implements View.OnClickListener
{
    final FocusListAdapter adapter;
    private final UserInfo2 user;
    
    FocusButtonClickListener(FocusListAdapter adapter, UserInfo2 user) {
        this.adapter = adapter;
        this.user = user;
    }
    
    @Override
    public final void onClick(View v) {
        int operation = ((user.getCurrentFocusState() == 1 || user.getCurrentFocusState() == 2 ) ? 2 : 1);
        if(operation == 2) {
            // The adapter's context is cast to Activity, so this path needs an adapter built with
            // an Activity.
            DialogUtils.showCustomDialogInActivity((Activity) this.adapter.context,  adapter.createCancelFocusDialog(user.getUid()));
        } else {
            UserManager.getInstance().setFocusState(operation, user.getUid());
        }
    }

}
