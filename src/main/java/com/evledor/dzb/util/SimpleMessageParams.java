package com.evledor.dzb.util;

import com.evledor.dzb.util.DialogUtils.MessageDialogParams;

/**
 * Message dialog parameters with nothing to do on confirm or cancel: the dialog only tells.
 */
final class SimpleMessageParams extends MessageDialogParams {

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
    }
}
