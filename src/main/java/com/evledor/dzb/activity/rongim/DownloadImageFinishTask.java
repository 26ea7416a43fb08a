/*
 * Finishes the image activity, reached through the animation listener that posted this task after
 * its animation ended.
 */
package com.evledor.dzb.activity.rongim;

final class DownloadImageFinishTask implements Runnable {
    final DownloadImageAnimationListener outer;

    DownloadImageFinishTask(DownloadImageAnimationListener outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.activity.finish();
    }
}
