/*
 * Posted after choosing to reply, it shows the soft keyboard for the activity's reply input.
 */
package com.evledor.dzb.activity;

final class ScrollToEditRunnable implements Runnable {
    @Override
    public void run() {
        parent.activity.showSoftInput3(parent.activity.replyInput);
    }

    ScrollToEditRunnable(ReplyListDialogInfo parent) {
        this.parent = parent;
    }

    final ReplyListDialogInfo parent;
}
