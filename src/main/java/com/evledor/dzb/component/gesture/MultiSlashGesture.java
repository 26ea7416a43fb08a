/*
 * Records touch trajectories as flat x,y lists. points holds the first pointer from its down,
 * through each move, to the up. secondPoints holds the second pointer from its down, through moves
 * that carry more than one pointer, to its up. classifyEvent returns HANDLE_NORMAL for every event
 * and dispatches only in one action case, using the single-argument form. startTime is stamped on
 * each down.
 */
package com.evledor.dzb.component.gesture;

import android.view.MotionEvent;

import com.evledor.dzb.component.gesture.GestureDispatcher.GestureType;

import java.util.ArrayList;

/**
 * 多指划手势识别
 * 目前只记录各手指的轨迹
 */
public final class MultiSlashGesture extends TouchHandler {
    // 多边滑动判定时长
    private static final int MULTI_SLASH_TIMEOUT = 300;

    private long startTime = -1;
    private ArrayList<Float> points, secondPoints;

    {
        target = GestureType.MULTI_SLASH;
    }

    public MultiSlashGesture(GestureDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    public final int classifyEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Lists are created lazily and cleared on each down, so a new gesture starts
                // empty. For example, down (10,20) then one move (15,22) leaves [10, 20, 15, 22].
                if (points == null) {
                    points = new ArrayList<Float>();
                }
                points.clear();
                points.add(e.getX());
                points.add(e.getY());
                startTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (secondPoints == null) {
                    secondPoints = new ArrayList<Float>();
                }
                secondPoints.clear();
                secondPoints.add(e.getX());
                secondPoints.add(e.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Move and up expect a prior down, since points is created only there.
                points.add(e.getX(0));
                points.add(e.getY(0));
                // The second list grows only when it exists and the event carries at least two
                // pointers, read at index 1.
                if (secondPoints != null && e.getPointerCount() > 1) {
                    secondPoints.add(e.getX(1));
                    secondPoints.add(e.getY(1));
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (secondPoints != null) {
                    secondPoints.add(e.getX());
                    secondPoints.add(e.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
                points.add(e.getX());
                points.add(e.getY());
                break;
            case 261:
                dispatcher.dispatch(GestureType.MULTI_SLASH);
                break;
            default:
                break;
        }
        return HANDLE_NORMAL;
    }
}
