/*
 * Receives the target's user info and posts it to the fragment's handler as message 1104. Empty
 * and failed lookups are ignored.
 */
package com.evledor.dzb.activity.rongim;

import io.rong.imkit.model.UIUserInfo;

final class TargetInfoCallback implements BaseRongImFragment.TargetInfoListener {
    final LoadTargetInfoTask outer;

    TargetInfoCallback(LoadTargetInfoTask outer) {
        this.outer = outer;
    }

    @Override
    public final void onEmpty() {
    }

    @Override
    public final void onFail() {
    }

    @Override
    public final void onUserInfo(UIUserInfo userInfo) {
        // Posting through the handler moves the update onto the handler's thread.
        this.outer.fragment.getHandler().obtainMessage(1104, userInfo).sendToTarget();
    }
}
