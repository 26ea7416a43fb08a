/*
 * Reports the outcome of JoinChatRoomTask's join request to the fragment's handler: message 1105
 * on success and 1106 on error. The error code itself is not passed on.
 */
package com.evledor.dzb.activity.rongim;

import io.rong.imkit.RongIM;

final class JoinChatRoomCallback implements RongIM.OperationCallback {
    final JoinChatRoomTask parent;

    JoinChatRoomCallback(JoinChatRoomTask obj) {
        parent = obj;
    }

    public final void onSuccess() {
        parent.fragment.getHandler().obtainMessage(1105).sendToTarget();
    }

    public final void onError(RongIM.OperationCallback.ErrorCode errorcode) {
        parent.fragment.getHandler().obtainMessage(1106).sendToTarget();
    }
}
