/*
 * Runnable that builds the rating prompt through DialogManager.createPraiseDialog and shows it in
 * dialogManager.activity each time it runs.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.util.DialogUtils;

final class ShowMessageRunnable implements Runnable {

    final DialogManager dialogManager;

    ShowMessageRunnable(final DialogManager dialogManager) {
        this.dialogManager = dialogManager;
    }

    @Override
    public final void run() {
        DialogUtils.showCustomDialogInActivity(dialogManager.activity, this.dialogManager.createPraiseDialog());
    }
}
