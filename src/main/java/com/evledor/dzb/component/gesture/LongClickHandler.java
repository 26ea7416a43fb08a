/*
 * When the delayed long-press message arrives on the Handler's looper, the handler marks the owner
 * as long-pressed. It dispatches the single-argument SINGLE_CLICK and DOUBLE_CLICK, then the
 * owner's target with the stored down coordinates.
 */
package com.evledor.dzb.component.gesture;

import android.os.Handler;
import android.os.Message;

import com.evledor.dzb.component.gesture.GestureDispatcher.GestureType;

/**
 * 长按事件判断Handler
 */
final class LongClickHandler extends Handler {
    final LongClickGesture owner;

    LongClickHandler(LongClickGesture owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        owner.longPressed = true;
        owner.dispatcher.dispatch(GestureType.SINGLE_CLICK);
        owner.dispatcher.dispatch(GestureType.DOUBLE_CLICK);
        owner.dispatcher.dispatch(owner.target, msg.arg1, msg.arg2);
    }
}
