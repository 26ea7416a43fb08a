/*
 * Hands an intent captured by the fragment's receiver to dispatchIntent when run, so the dispatch
 * happens on whichever thread runs the posted task.
 */
package com.evledor.dzb.activity.rongim;

import android.content.Intent;

final class IntentDispatchTask implements Runnable {
    final BaseRongImFragment.IntentReceiver outer;
    private final Intent intent;

    IntentDispatchTask(BaseRongImFragment.IntentReceiver outer, Intent intent) {
        this.outer = outer;
        this.intent = intent;
    }

    @Override
    public final void run() {
        this.outer.fragment.dispatchIntent(this.intent);
    }
}
