/*
 * Handles a focus-button click for one user: removing focus first shows a confirmation dialog in
 * the adapter's Activity, while adding focus calls UserManager at once.
 */
package com.evledor.dzb.adapter;

import android.app.Activity;
import android.view.View;

import com.evledor.dzb.model.UserInfo2;
import com.evledor.dzb.posts.UserManager;
import com.evledor.dzb.util.DialogUtils;

/**
 * 关注操作的按钮
 */
final class FocusButtonListener implements View.OnClickListener {

    private final UserInfo2 user;
    final FocusUserAdapter adapter;

    FocusButtonListener(FocusUserAdapter adapter, UserInfo2 userInfo) {
        this.adapter = adapter;
        this.user = userInfo;
    }

    @Override
    public final void onClick(View v) {
        // States 1 and 2 collapse to 2 and open the cancel dialog, passing the uid on to the
        // dialog callback; any other state becomes 1 and requests focus, so state 0 calls
        // setFocusState(1, uid).
        int currentStatus = (user.getCurrentFocusState() == 1 || user.getCurrentFocusState() == 2) ? 2 : 1;
        switch (currentStatus) {
            case 2:
                DialogUtils.showCustomDialogInActivity((Activity) adapter.context, adapter.buildCancelFocusDialogInfo(user.getUid()));
                break;

            case 1:
                UserManager.getInstance().setFocusState(1, user.getUid());
                break;
        }

    }
}
