/*
 * Reports a two-finger pinch through the dispatcher. The second pointer's down dispatches
 * ACTION_START with the midpoint of the fingers, each two-pointer move dispatches ACTION_MOVE with
 * the current and previous finger distance, and any up dispatches ACTION_END with zero
 * coordinates. x1/y1 and x2/y2 hold the latest first- and second-finger positions, and getDistance
 * turns them into lastDistance, the baseline for the next move. A true dispatch maps to
 * HANDLE_DETECTED, false to HANDLE_FAIL.
 */
package com.evledor.dzb.component.gesture;

import android.view.MotionEvent;

import com.evledor.dzb.component.gesture.GestureDispatcher.GestureType;

/**
 * 捏放手势
 */
public final class PinchGesture extends TouchHandler {
    public final static int ACTION_START = 0, ACTION_MOVE = 1, ACTION_END = 2;

    private float centerX, centerY;

    private float x1, y1, x2, y2;

    private float lastDistance = 0;

    /**
     * Euclidean distance; fingers at (0,0) and (30,40) give 50.
     */
    private float getDistance() {
        return (float) Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
    }

    {
        target = GestureType.PINCH;
    }

    public PinchGesture(GestureDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    public final int classifyEvent(MotionEvent e) {
        int handle = HANDLE_NORMAL;

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                x1 = e.getX();
                y1 = e.getY();
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case 262: {
                handle = dispatcher.dispatch(GestureType.PINCH, 0, 0, ACTION_END) ?
                                 HANDLE_DETECTED : HANDLE_FAIL;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                x1 = e.getX();
                y1 = e.getY();
                // With a single pointer the move only refreshes x1/y1 and returns HANDLE_NORMAL.
                if (e.getPointerCount() == 2) {
                    x2 = e.getX(1);
                    y2 = e.getY(1);
                    float currentDistance = getDistance();
                    // The new distance goes first and the previous one second, for example 60 then
                    // 50 as fingers spread. 60 then becomes the next baseline.
                    handle = dispatcher.dispatch(
                            GestureType.PINCH, currentDistance, lastDistance, ACTION_MOVE
                    ) ? HANDLE_DETECTED : HANDLE_FAIL;
                    lastDistance = currentDistance;
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                x1 = e.getX();
                y1 = e.getY();
                lastDistance = getDistance();
                break;
            }
            case MotionEvent.ACTION_POINTER_2_DOWN: {
                x2 = e.getX(1);
                y2 = e.getY(1);
                centerX = (x2 + x1) / 2;
                centerY = (y1 + y2) / 2;
                lastDistance = getDistance();
                handle = dispatcher.dispatch(
                        GestureType.PINCH, centerX, centerY, ACTION_START
                ) ? HANDLE_DETECTED : HANDLE_FAIL;
                break;
            }
            default: {
                handle = HANDLE_NORMAL;
                break;
            }
        }
        return handle;
    }
}
