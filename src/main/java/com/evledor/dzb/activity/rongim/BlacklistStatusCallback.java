/*
 * Applies the blacklist status from RongIM to a ConversationFragment's input bar and status
 * banner. For EXIT_BLACK_LIST it clears, locks and unfocuses the edit text, collapses the panel
 * and shows the banner. For any other status it shows or hides the banner based on blackStatus,
 * isUnrestricted and blockState, then re-enables the input. onError only logs the error code.
 */
package com.evledor.dzb.activity.rongim;

import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.util.Logger;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

final class BlacklistStatusCallback implements
        RongIM.GetUserBlacklistCallback {
    final ConversationFragment fragment;

    BlacklistStatusCallback(ConversationFragment obj) {
        fragment = obj;
    }

    public final void onError(RongIM.GetUserBlacklistCallback.ErrorCode e) {
        Logger.error(ConversationFragment.TAG, (new StringBuilder()).append("getBlacklistStatus callback onError:").append(e).toString());
    }

    public final void onSuccess(RongIMClient.BlacklistStatus status) {
        StringBuilder builder = new StringBuilder();
        Logger.debug(ConversationFragment.TAG, builder.append("getBlacklistStatus callback onSuccess:").append(status).toString());
        if (status == RongIMClient.BlacklistStatus.EXIT_BLACK_LIST) {
            // A blackStatus of 0 or less is first set to 1 (blocked).
            if (fragment.blackStatus <= 0) {
                fragment.blackStatus = 1;
            }

            // The text is wiped and made unclickable before the panel collapses, so the bar holds
            // no draft while the banner is shown.
            fragment.messageBar.getMessageBar().getMessageEditText().setText("");
            fragment.messageBar.getMessageBar().getMessageEditText().setClickable(false);
            fragment.messageBar.getMessageBar().getMessageEditText().clearFocus();
            fragment.messageBar.collapsePanel();
            fragment.blackStatusView.setVisibility(View.VISIBLE);

            // blackStatus 2 picks the block-all text, and any other value picks the single-block
            // text.
            if (fragment.blackStatus == 2) {
                fragment.blackStatusView.setText(fragment.context.getString(R.string.im_has_black_all_status));
            } else {
                fragment.blackStatusView.setText(fragment.context.getString(R.string.im_has_black_status));
            }
        } else {
            // The banner appears when blackStatus is non-zero, when isUnrestricted returns false,
            // or when blockState is 2. For example, blackStatus 0, unrestricted and blockState 2
            // shows it with the avoid-disturb text.
            if (fragment.blackStatus != 0 || !ConversationFragment.isUnrestricted() || fragment.blockState == 2) {
                fragment.blackStatusView.setVisibility(View.VISIBLE);

                if (fragment.blackStatus == 1) {
                    fragment.blackStatusView.setText(fragment.context.getString(R.string.im_has_black_status));
                } else if (fragment.blackStatus == 2) {
                    fragment.blackStatusView.setText(fragment.context.getString(R.string.im_has_black_all_status));
                } else {

                    // A blackStatus of 0 or a negative value leaves the choice to blockState: 2
                    // picks the avoid-disturb text, and any other value picks the plain send text.
                    if (fragment.blockState == 2) {
                        fragment.blackStatusView.setText(fragment.context.getString(R.string.im_send_black_status_avoid_disturb));
                    } else {
                        fragment.blackStatusView.setText(fragment.context.getString(R.string.im_send_black_status));
                    }
                }
            } else {
                fragment.blackStatusView.setVisibility(View.GONE);
            }

            // Whatever the banner shows, this branch makes the edit text clickable again and
            // enables the message bar, reversing the lock set in the EXIT_BLACK_LIST branch.
            fragment.messageBar.getMessageBar().getMessageEditText().setClickable(true);
            fragment.messageBar.getMessageBar().getMessageEditText().clearFocus();
            fragment.messageBar.setEnabled(true);
        }
    }
}
