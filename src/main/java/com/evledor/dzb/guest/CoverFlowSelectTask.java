/*
 * Runnable that moves a FancyCoverFlow's selection to a position fixed at construction, so the
 * selection can be posted and applied later.
 */
package com.evledor.dzb.guest;

import at.technikum.mti.fancycoverflow.FancyCoverFlow;

final class CoverFlowSelectTask implements Runnable {
    final HomePostsListGuestActivity activity;
    private final FancyCoverFlow coverFlow;
    private final int position;

    CoverFlowSelectTask(HomePostsListGuestActivity activity, FancyCoverFlow coverFlow, int defaultPreviousSelectPosition) {
        this.activity = activity;
        this.coverFlow = coverFlow;
        this.position = defaultPreviousSelectPosition;
    }

    @Override
    public final void run() {
        // Uses the position captured when the task was built, not a value read at run time.
        coverFlow.setSelection(position);
    }
}
