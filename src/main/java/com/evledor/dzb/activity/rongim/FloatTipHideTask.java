/*
 * Removes the fragment's floating tip from the window manager. FloatTipShowTask posts it to run
 * 3000 ms after adding the tip.
 */
package com.evledor.dzb.activity.rongim;

final class FloatTipHideTask implements Runnable {
    final FloatTipShowTask outer;

    FloatTipHideTask(FloatTipShowTask outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        if (this.outer.outer.outer.fragment.floatingView != null) {
            try {
                // Any exception is swallowed, for example the one removeView throws for a view
                // that was never added.
                this.outer.outer.outer.fragment.windowManager.removeView(this.outer.outer.outer.fragment.floatingView);
            } catch (Exception e) {
            }
        }

    }
}
