/*
 * A Runnable that calls hideMaskViewWithAnimation on its MaskGuidanceManager whenever it is run.
 */
package com.evledor.dzb.posts;

final class Refresher implements Runnable {
    final MaskGuidanceManager owner;

    Refresher(MaskGuidanceManager this$0) {
        this.owner = this$0;
    }

    @Override
    public final void run() {
        this.owner.hideMaskViewWithAnimation();
    }
}
