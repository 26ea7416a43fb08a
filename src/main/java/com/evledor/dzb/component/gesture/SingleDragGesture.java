/*
 * Tracks a one-finger drag. A down sets the start point and dispatches ACTION_START. Each move
 * adds the first pointer's step to deltaX/deltaY and dispatches start plus delta as ACTION_MOVE.
 * Up or cancel dispatch ACTION_END and then clear the delta. Every dispatch is sent as
 * GestureType.DRAG. Other actions, including extra pointers, change nothing and return
 * HANDLE_NORMAL.
 */
package com.evledor.dzb.component.gesture;

import android.view.MotionEvent;

import com.evledor.dzb.component.gesture.GestureDispatcher.GestureType;

/**
 * 单指拖拽手势识别
 * 以第一根手指按下的位置作为拖拽 start 点，只记录第一根手指的位移
 * 抬起时发出 {@link SingleDragGesture#ACTION_END} 事件
 */
public final class SingleDragGesture extends TouchHandler {
    /**
     * 拖拽事件类型
     */
    public final static int ACTION_START = 0, ACTION_MOVE = 1, ACTION_END = 2;

    /**
     * 此次拖拽的手指编号
     */
    private int pointerId = -1;

    /**
     * 拖拽起点位置
     */
    private float startX, startY;

    /**
     * 时间间隔内移动距离积分
     */
    private float deltaX, deltaY;

    /**
     * 上次touch点记录
     */
    private float lastX, lastY;

    {
        target = GestureType.SINGLE_DRAG;
    }

    public SingleDragGesture(GestureDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    public final int classifyEvent(MotionEvent e) {
        int handle = HANDLE_NORMAL;

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pointerId = 0;
                startX = lastX = e.getX();
                startY = lastY = e.getY();
                deltaX = 0;
                deltaY = 0;
                handle = dispatcher.dispatch(GestureType.DRAG, startX, startY, ACTION_START) ?
                        HANDLE_DETECTED : HANDLE_NORMAL;
                break;
            case MotionEvent.ACTION_MOVE:
                // Steps are summed from getX()/getY(). With start (40,40) and moves to (45,42)
                // then (50,50), the dispatched positions are (45,42) and (50,50).
                deltaX += e.getX() - lastX;
                deltaY += e.getY() - lastY;
                lastX = e.getX();
                lastY = e.getY();
                handle = dispatcher.dispatch(GestureType.DRAG, startX + deltaX, startY + deltaY,
                        ACTION_MOVE) ? HANDLE_DETECTED : HANDLE_NORMAL;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                handle = dispatcher.dispatch(GestureType.DRAG, startX + deltaX, startY + deltaY,
                        ACTION_END) ? HANDLE_DETECTED : HANDLE_NORMAL;
                deltaX = 0;
                deltaY = 0;
                dispatcher.dispatch(GestureType.DRAG);
                break;
            default:
                break;
        }
        return handle;
    }
}
