/*
 * Message-dialog callbacks for PeepPostsListActivity; onConfirm and onCancel are both empty, so
 * the buttons trigger nothing here.
 */
package com.evledor.dzb.activity;

import com.evledor.dzb.util.DialogUtils;

final class EmptyDialogListener extends DialogUtils.MessageDialogParams {
    final PeepPostsListActivity outer;

    EmptyDialogListener(PeepPostsListActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }
}
