/*
 * Dialog callbacks for the time-limit task screen that do no work themselves: cancel sends 100 and
 * confirm sends 101 to the activity's handler, which TimeLimitTaskHandler processes.
 */
package com.evledor.dzb.activity;

import com.evledor.dzb.util.DialogUtils;

final class TimeLimitDialogListener extends DialogUtils.MessageDialogParams {
    final TimeLimitTaskActivity activity;

    TimeLimitDialogListener(TimeLimitTaskActivity timeLimitTaskActivity) {
        this.activity = timeLimitTaskActivity;
    }

    @Override
    public final void onCancel() {
        this.activity.handler.sendEmptyMessage(100);
    }

    @Override
    public final void onConfirm() {
        this.activity.handler.sendEmptyMessage(101);
    }
}
