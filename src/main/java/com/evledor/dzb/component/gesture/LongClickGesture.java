/*
 * Detects a long press by posting a delayed message to a LongClickHandler on each down. If 600 ms
 * pass without the message being removed, the handler sets longPressed and dispatches the long
 * click with the down position. classifyEvent removes the message and returns HANDLE_ABORT on an
 * up, on any action other than down or move, and on a move beyond the slop before the press fires.
 * Once longPressed is set, moves no longer cancel. Aborting clears downX/downY to -1.
 */
package com.evledor.dzb.component.gesture;

import android.os.Handler;
import android.view.MotionEvent;

import com.evledor.dzb.component.gesture.GestureDispatcher.GestureType;

/**
 * 长按手势识别
 * 若按住保持位移在{@link #TOUCH_SLOP_SQ}之内达到{@link #LONG_PRESS_TIMEOUT}，则触发长按 {@link GestureType#LONG_CLICK}事件
 * 且此手势将取消 {@link GestureType#SINGLE_CLICK} 和 {@link GestureType#DOUBLE_CLICK}
 * 此事件坐标为按下时的手指位置
 */
public final class LongClickGesture extends TouchHandler {
    /* 长按判定时长 600ms */
    private static final long LONG_PRESS_TIMEOUT = 600;

    /* 最大容差值 */
    private static final int TOUCH_SLOP_SQ = GestureDispatcher.TOUCH_SLOP_SQ;

    private Handler handler;

    /* 长按已触发，此后移动不再取消手势 */
    boolean longPressed = false;

    private float downX = -1, downY = -1;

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
        target = GestureType.LONG_CLICK;
    }

    public LongClickGesture(GestureDispatcher dispatcher) {
        super(dispatcher);
        handler = new LongClickHandler(this);
    }

    @Override
    public final int classifyEvent(MotionEvent e) {
        int result = HANDLE_NORMAL;

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                longPressed = false;
                // The down position travels in arg1/arg2 as truncated ints, so (120.7, 33.2)
                // becomes (120, 33).
                handler.sendMessageDelayed(
                        handler.obtainMessage(0, (int) e.getX(), (int) e.getY()), LONG_PRESS_TIMEOUT
                );
                break;
            case MotionEvent.ACTION_MOVE:
                // Before any down has recorded a point, isOutOfSlop returns true, so such a move
                // aborts.
                if (!longPressed && isOutOfSlop(e)) {
                    handler.removeMessages(0);
                    result = HANDLE_ABORT;
                }
                break;
            case MotionEvent.ACTION_UP:
                handler.removeMessages(0);
                result = HANDLE_ABORT;
                break;
            default:
                result = HANDLE_ABORT;
                handler.removeMessages(0);
                break;
        }
        if (result == HANDLE_ABORT || result == HANDLE_FINISH) {
            downX = -1;
            downY = -1;
        }
        return result;
    }
}
