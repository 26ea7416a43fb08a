/*
 * Tracks a drag as a running position. startX/startY hold the first down point, and deltaX/deltaY
 * accumulate the movement of whichever point pointerMode selects. Each move dispatches start plus
 * the accumulated delta with ACTION_MOVE. Pointer down and up events only switch the tracked point
 * and restart lastX/lastY at it, so the switch adds no jump to the delta. A down dispatches
 * ACTION_START, and up or cancel dispatch ACTION_END and then clear the delta; a true dispatch
 * maps to HANDLE_DETECTED, otherwise HANDLE_NORMAL.
 */
package com.evledor.dzb.component.gesture;

import android.view.MotionEvent;

import com.evledor.dzb.component.gesture.GestureDispatcher.GestureType;

/**
 * 拖拽手势识别
 * 单指时记录手指的位移；第二指按下后记录两指中点的位移；
 * 其中一指抬起后继续记录剩余手指的位移
 * 抬起时发出 {@link DragGesture#ACTION_END} 事件
 */
public final class DragGesture extends TouchHandler {
    /**
     * 拖拽事件类型
     */
    public final static int ACTION_START = 0, ACTION_MOVE = 1, ACTION_END = 2;

    /* 跟踪模式: 0 - 第一指, 1 - 第一指抬起后的剩余手指, 2 - 两指中点 */
    private int pointerMode = -1;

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
        target = GestureType.DRAG;
    }

    public DragGesture(GestureDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    public final int classifyEvent(MotionEvent e) {
        int handle = HANDLE_NORMAL;
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pointerMode = 0;
                startX = lastX = e.getX();
                startY = lastY = e.getY();
                deltaX = 0;
                deltaY = 0;
                handle = dispatcher.dispatch(GestureType.DRAG, startX, startY, ACTION_START) ?
                        HANDLE_DETECTED : HANDLE_NORMAL;
                break;
            case MotionEvent.ACTION_MOVE:
                // Midpoint example: fingers at (100,200) and (300,200) give (200,200). Moving the
                // second finger to (340,200) shifts the midpoint to (220,200), adding 20 to
                // deltaX.
                if (pointerMode == 2) {
                    // 两指时跟踪中点
                    deltaX += (e.getX() + e.getX(1)) / 2 - lastX;
                    deltaY += (e.getY() + e.getY(1)) / 2 - lastY;
                    lastX = (e.getX() + e.getX(1)) / 2;
                    lastY = (e.getY() + e.getY(1)) / 2;
                } else if (pointerMode == 0) {
                    deltaX += e.getX() - lastX;
                    deltaY += e.getY() - lastY;
                    lastX = e.getX();
                    lastY = e.getY();
                } else if (pointerMode == 1) {
                    deltaX += e.getX() - lastX;
                    deltaY += e.getY() - lastY;
                    lastX = e.getX();
                    lastY = e.getY();
                }
                // The reported point is the start plus the summed steps, not the raw finger. With
                // start (50,50) and deltas (20,-5) it carries (70,45), even after the tracked
                // finger changed.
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
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_2_DOWN:
                pointerMode = 2;
                // Restarting at the midpoint keeps the gap between the single finger and the
                // midpoint out of the delta.
                lastX = (e.getX() + e.getX(1)) / 2;
                lastY = (e.getY() + e.getY(1)) / 2;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // 第一指抬起，改为跟踪第二指
                pointerMode = 1;
                // Index 1 is read as the finger that stays down, and the next move measures its
                // step from here.
                lastX = e.getX(1);
                lastY = e.getY(1);
                break;
            case 262:
                // 第二指抬起，继续跟踪第一指
                pointerMode = 0;
                lastX = e.getX();
                lastY = e.getY();
                break;
            default:
                break;
        }
        return handle;
    }
}
