/*
 * Message-dialog callback for PrivateSettingActivity whose confirm and cancel handlers are both
 * empty, so neither choice changes any state.
 */
package com.evledor.dzb.activity;

import com.evledor.dzb.util.DialogUtils;

final class PrivateSettingEmptyCallback extends DialogUtils.MessageDialogParams
{
    private final PrivateSettingActivity activity;

    PrivateSettingEmptyCallback(final PrivateSettingActivity privateSettingActivity) {
        this.activity = privateSettingActivity;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
    }
}
