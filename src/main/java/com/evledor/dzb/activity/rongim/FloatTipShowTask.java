/*
 * Adds the fragment's floating tip view to the window with the given layout parameters. It then
 * schedules FloatTipHideTask to remove the tip 3000 ms later.
 */
package com.evledor.dzb.activity.rongim;

import android.view.WindowManager;

final class FloatTipShowTask implements Runnable {
    final FloatTipTask outer;
    private final WindowManager.LayoutParams params;

    FloatTipShowTask(FloatTipTask outer, WindowManager.LayoutParams params) {
        this.outer = outer;
        this.params = params;
    }

    private static FloatTipTask getOuterTask(FloatTipShowTask task) {
        return task.outer;
    }

    @Override
    public final void run() {
        // Nothing is shown if the view is missing, or if the activity is detached or finishing.
        if (this.outer.outer.fragment.floatingView != null && this.outer.outer.fragment.getActivity() != null && !this.outer.outer.fragment.getActivity().isFinishing()) {
            try {
                this.outer.outer.fragment.windowManager.addView(this.outer.outer.fragment.floatingView, this.params);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The hide is scheduled even when addView threw, and the hide task swallows its own
            // removal error.
            this.outer.outer.fragment.floatingView.postDelayed(new FloatTipHideTask(this), 3000L);
        }

    }
}
