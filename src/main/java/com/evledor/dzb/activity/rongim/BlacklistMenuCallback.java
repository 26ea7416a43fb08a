/*
 * Handles the buttons of a triple-button dialog for one chat partner. The second and third buttons
 * each ask the IM library to add targetId to the black list, each with its own result callback,
 * and the first and fourth buttons do nothing.
 */
package com.evledor.dzb.activity.rongim;

import com.evledor.dzb.util.DialogUtils;

import io.rong.imkit.RongIM;

final class BlacklistMenuCallback extends DialogUtils.TripleButtonDialogParams {
    final RongActivity activity;
    private final String targetId;

    BlacklistMenuCallback(RongActivity rongActivity, String targetId) {
        this.activity = rongActivity;
        this.targetId = targetId;
    }

    @Override
    public final void onFirstClick() {

    }

    @Override
    public final void onSecondClick() {
        RongIM.getInstance().addToBlacklist(targetId, new BlacklistOperationCallback(this, targetId));
    }

    @Override
    public final void onThirdClick() {
        RongIM.getInstance().addToBlacklist(targetId, new AddToBlacklistCallback(this, targetId));
    }

    @Override
    public final void onFourthClick() {
    }
}
