/*
 * Submit button handler. It trims the invite code and, if the code is not empty, hides the soft
 * keyboard, clears the message, shows loading and sends the code through
 * DistrictApi.submitInviteCode with the callback from createInviteCodeCallback.
 */
package com.evledor.dzb.activity;

import android.text.TextUtils;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.util.CommonUtil;

final class InviteCodeSubmitClickListener implements View.OnClickListener {
    final PrivateFillInviteCodeActivity activity;

    InviteCodeSubmitClickListener(PrivateFillInviteCodeActivity paramPrivateFillInviteCodeActivity) {
        activity = paramPrivateFillInviteCodeActivity;
    }

    @Override
    public final void onClick(View paramView) {
        String str = activity.inviteCodeBox.getInputText().toString().trim();
        // Blank or all-space input shows a hint and sends nothing.
        if (TextUtils.isEmpty(str)) {
            activity.showMessage(activity.context.getString(R.string.fill_invite_code_tip_cantnull));
            return;
        }
        CommonUtil.hideSoftInput(activity.context, activity.inviteCodeBox);
        activity.showMessage("");
        activity.loadingView.setVisibility(0);
        try {
            DistrictApi.submitInviteCode(activity.context, activity.createInviteCodeCallback(), str);
            return;
        } catch (Exception localException) {
            localException.printStackTrace();
            activity.loadingView.setVisibility(8);
        }
    }
}
