/*
 * Recognizes a double tap as a four-state machine driven by classifyEvent. A first down moves
 * state 0 to 1, and a nearby up moves it to 2. A second down close enough in space and time moves
 * it to 3, and a nearby up in state 3 returns HANDLE_FINISH. Each down, and each up that stays
 * within slop, stamps lastClickTime, lastX and lastY, which isOutOfSlop compares against the next
 * event. Any HANDLE_ABORT or HANDLE_FINISH result calls reset, so the next down starts again from
 * state 0.
 */
package com.evledor.dzb.component.gesture;

import android.view.MotionEvent;

import com.evledor.dzb.component.gesture.GestureDispatcher.GestureType;

/**
 * 双击手势识别
 */
public final class DoubleClickGesture extends TouchHandler {
    /* 最大双击间隔 500ms */
    private static final long DOUBLE_CLICK_TIMEOUT = 500;

    /**
     * 两次点击的允许位置最大误差，双击超过这个值之后间不再连续视为单击
     * 同一次点击中超过这个值，手势取消
     */
    private static final int DOUBLE_CLICK_SLOP_SQ = 30 * 30, SAME_POINT_SLOP_SQ = 20 * 20;

    /**
     * Restores the state a first down expects; with -1 positions isOutOfSlop reports out of slop
     * until a down records a point.
     */
    private void reset() {
        lastClickTime = -1;
        lastX = -1;
        lastY = -1;
        clickState = 0;
    }

    /**
     * 检测本次事件是否距离上次按下或抬起的位置{@link DoubleClickGesture#lastX}太远
     *
     * @param e    当前事件
     * @param mode 计算不同模式的误差值 0 判定最大容差值 {@link DoubleClickGesture#SAME_POINT_SLOP_SQ}
     *             1 判定最大连击容差 {@link DoubleClickGesture#DOUBLE_CLICK_SLOP_SQ}，并检测是否超时
     * @return 超出容差（或连击超时）时为 true
     */
    private boolean isOutOfSlop(MotionEvent e, int mode) {
        boolean result = true;
        // With a null event or no recorded point (both -1) the result stays true, so a stray up or
        // move before any down aborts the gesture.
        if (e != null && lastX != -1 && lastY != -1) {
            float dx = (float) lastX - e.getX();
            float dy = (float) lastY - e.getY();
            // Squared distances avoid a square root: dx=15, dy=10 gives 325, inside mode 0's 400
            // and mode 1's 900. Mode 1 still fails once more than 500 ms have passed since the
            // last stamp.
            result = mode == 0 ? dx * dx + dy * dy > SAME_POINT_SLOP_SQ
                    : (dx * dx + dy * dy > DOUBLE_CLICK_SLOP_SQ
                    || System.currentTimeMillis() - lastClickTime > DOUBLE_CLICK_TIMEOUT);
        }
        return result;
    }

    /* 上一次按下或抬起的时间 */
    private long lastClickTime = -1;

    /* 上一次按下或抬起的位置 */
    private float lastX = -1, lastY = -1;

    /* 连击状态: 0 - 初态
                1 - 单击
                2 - 单击过
                3 - 双击*/
    private int clickState = 0;

    {
        target = GestureType.DOUBLE_CLICK;
    }

    DoubleClickGesture(GestureDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    public final int classifyEvent(MotionEvent e) {
        int result = TouchHandler.HANDLE_ABORT;
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only state 0, or state 2 within mode 1's slop and timeout, accepts a down. Any
                // other down keeps HANDLE_ABORT, and the reset at the end then clears the stamp
                // written just below.
                if (clickState == 0) {
                    clickState = 1;
                    result = HANDLE_NORMAL;
                } else if (clickState == 2 && !isOutOfSlop(e, 1)) {
                    clickState = 3;
                    result = HANDLE_NORMAL;
                }
                lastClickTime = System.currentTimeMillis();
                lastX = e.getX();
                lastY = e.getY();
                break;
            case MotionEvent.ACTION_UP:
                // An up more than 20 px from the last stamp aborts. An in-slop up in state 2 also
                // aborts, because no branch sets a result for it.
                if (!isOutOfSlop(e, 0)) {
                    if (clickState == 1) {
                        clickState = 2;
                        result = HANDLE_NORMAL;
                    } else if (clickState == 3) {
                        result = HANDLE_FINISH;
                    }
                    lastClickTime = System.currentTimeMillis();
                    lastX = e.getX();
                    lastY = e.getY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isOutOfSlop(e, 0)) {
                    result = HANDLE_NORMAL;
                }
                break;
            default:
                break;
        }
        if (result == HANDLE_ABORT || result == HANDLE_FINISH) {
            reset();
        }
        return result;
    }
}
