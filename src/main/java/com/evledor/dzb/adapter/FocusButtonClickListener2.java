/*
 * Handles a tap on a praise row's focus button: for a focus state other than 1 or 2 it asks
 * UserManager to set state 1 for the praiser's uid, and for 1 or 2 it shows the adapter's
 * cancel-focus dialog instead.
 */
package com.evledor.dzb.adapter;

import android.app.Activity;
import android.view.View;

import com.evledor.dzb.model.PraiseInfo;
import com.evledor.dzb.posts.UserManager;
import com.evledor.dzb.util.DialogUtils;

final class FocusButtonClickListener2 implements View.OnClickListener {
    private final PraiseInfo praiseInfo;

    final PraiseListAdapter adapter; // 外部主类
    
    FocusButtonClickListener2(PraiseListAdapter adapter, PraiseInfo praiseInfo) {
        this.adapter = adapter;
        this.praiseInfo = praiseInfo;
    }

    @Override
    public final void onClick(View v) {
        boolean isAdd = (    praiseInfo.getFocusState() == 1
                ||  praiseInfo.getFocusState() == 2) 
                ? false : true;
        if (isAdd) {
            UserManager.getInstance().setFocusState(1, praiseInfo.getUid());
        } else {
            DialogUtils.showCustomDialogInActivity((Activity)adapter.context, adapter.getCancelFocusDialogInfo(praiseInfo.getUid()));
        }
    }
}
