/*
 * Reports a two-finger rotation. The second pointer's down dispatches ACTION_START with the
 * midpoint. Two-pointer moves dispatch ACTION_MOVE with lastAngle and the current angle of the
 * line from the first finger to the second. Up events dispatch ACTION_END with zeros. lastAngle is
 * taken from getAngle on pointer down events, and a true dispatch maps to HANDLE_DETECTED, false
 * to HANDLE_FAIL.
 */
package com.evledor.dzb.component.gesture;

import android.view.MotionEvent;

import com.evledor.dzb.component.gesture.GestureDispatcher.GestureType;

public final class RotateGesture extends TouchHandler {
    public final static int ACTION_START = 0, ACTION_MOVE = 1, ACTION_END = 2;

    private float centerX, centerY;

    private float x1, y1, x2, y2;

    private float lastAngle = 0;

    /**
     * Takes atan(dy/|dx|), in -π/2..π/2, then mirrors it to π minus that when the second finger
     * lies left of the first, covering -π/2..3π/2. A second finger at (+10,+10) gives π/4; at
     * (-10,+10) it gives 3π/4.
     */
    private float getAngle() {
        float deltaX = x2 - x1;
        // The nudge only affects the sign test below, so a vertical line is never mirrored. The
        // atan still divides by |x2-x1|, where a nonzero dy over zero yields ±π/2.
        if (deltaX == 0) {
            deltaX += 0.0000001;
        }
        float angle = (float) Math.atan((y2 - y1) / Math.abs(x2 - x1));
        if (deltaX < 0) {
            angle = (float) (Math.PI - angle);
        }
        return angle;
    }

    {
        target = GestureType.ROTATE;
    }

    public RotateGesture(GestureDispatcher dispatcher) {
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
                handle = dispatcher.dispatch(GestureType.ROTATE, 0, 0, ACTION_END) ?
                                 HANDLE_DETECTED : HANDLE_FAIL;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                x1 = e.getX();
                y1 = e.getY();
                if (e.getPointerCount() == 2) {
                    x2 = e.getX(1);
                    y2 = e.getY(1);
                    float currentAngle = getAngle();
                    handle = dispatcher.dispatch(
                            GestureType.ROTATE, lastAngle, currentAngle, ACTION_MOVE
                    ) ? HANDLE_DETECTED : HANDLE_FAIL;
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                x1 = e.getX();
                y1 = e.getY();
                lastAngle = getAngle();
                break;
            }
            case MotionEvent.ACTION_POINTER_2_DOWN: {
                x2 = e.getX(1);
                y2 = e.getY(1);
                centerX = (x2 + x1) / 2;
                centerY = (y1 + y2) / 2;
                lastAngle = getAngle();
                handle = dispatcher.dispatch(
                        GestureType.ROTATE, centerX, centerY, ACTION_START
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
