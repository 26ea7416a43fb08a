/*
 * Recognizes a tap. A down records the point and returns HANDLE_NORMAL, or the listener's state
 * when a listener is set. Moves within TOUCH_SLOP_SQ of the down keep HANDLE_NORMAL, and an up
 * within it returns HANDLE_FINISH. Any other action, or movement beyond the slop, returns
 * HANDLE_ABORT. Abort and finish reset downX/downY to -1, so later moves or ups abort until the
 * next down.
 */
package com.evledor.dzb.component.gesture;

import android.view.MotionEvent;

import com.evledor.dzb.component.gesture.GestureDispatcher.GestureType;

/**
 * 单击手势识别
 */
public final class SingleClickGesture extends TouchHandler {
    /* 最大容忍手指移动距离 */
    private static final int TOUCH_SLOP_SQ = GestureDispatcher.TOUCH_SLOP_SQ;

    private float downX = -1, downY = -1;

    /**
     * Compares squared distance with the squared slop, avoiding a square root; with no recorded
     * down it reports true.
     */
    private boolean isOutOfSlop(MotionEvent e) {
        boolean result = true;
        if (e != null && downX != -1 && downY != -1) {
            float dx = downX - e.getX();
            float dy = downY - e.getY();
            result = dx * dx + dy * dy > TOUCH_SLOP_SQ;
        }
        return result;
    }

    {
        target = GestureType.SINGLE_CLICK;
    }

    public SingleClickGesture(GestureDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    public final int classifyEvent(MotionEvent e) {
        int result = HANDLE_ABORT;

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                result = HANDLE_NORMAL;
                if (listener != null) {
                    result = listener.getState();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isOutOfSlop(e)) {
                    result = HANDLE_NORMAL;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!isOutOfSlop(e)) {
                    result = HANDLE_FINISH;
                }
                break;
            default:
                break;
        }
        if (result == HANDLE_ABORT || result == HANDLE_FINISH) {
            downX = -1;
            downY = -1;
        }
        return result;
    }
}
