/*
 * Classifies a swipe's direction while it happens. Each down refills fresh points (a flat x,y
 * list) and directions lists, and dispatches FLAG_START with the down position and the undecided
 * direction 5. Each later move or end event appends its point and adds the keypad direction of the
 * newest segment via getDirection. It then asks getMajorDirection for a direction held by more
 * than two thirds of the segments. Only when one exists does it dispatch FLAG_MOVE or FLAG_END
 * with that direction, plus the offset of the newest point from the first.
 */
package com.evledor.dzb.component.gesture;

import android.view.MotionEvent;

import com.evledor.dzb.component.gesture.GestureDispatcher.GestureType;

import java.util.ArrayList;

/**
 * 划手势识别
 * 根据raw数据不停派发统计出来的方向（至少3次才派发），
 * 开始事件坐标为 down 事件的坐标，其余事件为相对第一个点的位移
 * 分为 {@link SlashGesture#FLAG_START} {@link SlashGesture#FLAG_MOVE} {@link SlashGesture#FLAG_END} 3种事件类型
 * 不同方向 flag 使用{@link SlashGesture#getMajorDirection} 计算获取，5 表示方向未定
 */
public final class SlashGesture extends TouchHandler {
    public final static int DIRECTION_MASK = 0xF,
            SEGMENT_MASK = 0xF0,
            FLAG_START = 0x10,
            FLAG_MOVE = 0x20,
            FLAG_END = 0x40;

    /**
     * 通过两点连线的斜率确定方向，按小键盘布局编号（屏幕坐标y向下为正）
     * 8: 上 2: 下 4: 左 6: 右 7: 左上 9: 右上 1: 左下 3: 右下
     */
    private static int getDirection(float x1, float y1, float x2, float y2) {
        // rate is |dx/dy|. For dx=10, dy=-2 the rate is 5 > 2.414, so 6 (right). For dx=-5, dy=-5
        // the rate is 1, base 1 plus 6 gives 7. A horizontal step makes the rate infinite, giving
        // 4 or 6. A zero-length step makes it NaN, which fails both tests and falls to the last
        // branch, giving 7.
        float dx = x2 - x1, dy = y2 - y1;
        float rate = Math.abs(dx / dy);
        int angle;

        if (rate > 2.414) {
            angle = dx > 0 ? 6 : 4;
        } else if (rate < 0.414) {
            angle = dy > 0 ? 2 : 8;
        } else {
            angle = dx > 0 ? 3 : 1;
            angle += dy > 0 ? 0 : 6;
        }

        return angle;
    }

    /**
     * 统计多边方向，至少根据2/3数量的方向判断，否则返回 5 未决断
     */
    private static int getSlashDirection(ArrayList<Float> points) {
        // Needs more than six values (at least four points) and counts one direction per index
        // 0..pointCount-2. A winner must exceed pointCount*2/3 under integer division; for
        // example, 4 points need 3 votes.
        if (points != null && points.size() > 6) {
            int pointCount = points.size() / 2;
            int[] directions = new int[pointCount - 1];
            int[] directionCount = new int[9];
            for (int i = 0; i <= pointCount - 2; i++) {
                directions[i] = getDirection(
                        points.get(i * 2),
                        points.get(i * 2 + 3),
                        points.get(i * 2 + 2),
                        points.get(i * 2 + 1)
                );
                directionCount[directions[i] - 1]++;
            }
            for (int i = 0; i < 9; i++) {
                if (directionCount[i] > pointCount * 2 / 3) {
                    return i + 1;
                }
            }
        }
        return 5;
    }

    /**
     * 返回绝对占优的方向（绝对占优：超过2/3） 否则返回 5 未决断
     */
    private static int getMajorDirection(ArrayList<Integer> directions) {//根据结果判断方向
        // Needs three or more directions; n directions need more than n*2/3 votes under integer
        // division. So 3 need 3, 4 need 3 and 6 need 5. Only one direction can pass, so scan order
        // does not matter.
        if (directions != null && directions.size() >= 3) {
            int directionCount = directions.size();
            int[] directionPollIndex = new int[9];
            for (int direction : directions) {
                directionPollIndex[direction - 1]++;
            }
            for (int i = 0; i < 9; i++) {
                if (directionPollIndex[i] > directionCount * 2 / 3) {
                    return i + 1;
                }
            }
        }
        return 5;
    }

    private ArrayList<Float> points;

    public SlashGesture(GestureDispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * 划手势每次事件计算出的方向，用来判定主方向
     */
    private ArrayList<Integer> directions;

    {
        target = GestureType.SLASH;
    }

    /**
     * 至少3个点，派发一次统计结果
     */
    @Override
    public final int classifyEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (points == null) {
                    points = new ArrayList<Float>();
                }
                points.clear();
                if (directions == null) {
                    directions = new ArrayList<Integer>();
                }
                directions.clear();
                points.add(e.getX());
                points.add(e.getY());
                // 开始时方向未定
                dispatcher.dispatch(GestureType.SLASH, e.getX(), e.getY(), FLAG_START | 5);
                return HANDLE_NORMAL;
            }
            case MotionEvent.ACTION_MOVE: {
                points.add(e.getX());
                points.add(e.getY());
                // pos-4..pos-1 are the previous and newest points, so the first move after down
                // already yields a segment. For example, down (0,0) then move (10,1) gives
                // direction 6.
                int pos = points.size();
                directions.add(getDirection(points.get(pos - 4), points.get(pos - 3),
                        points.get(pos - 2), points.get(pos - 1)));
                int averageDirection = getMajorDirection(directions);
                // With fewer than three segments or no clear majority nothing is dispatched and
                // HANDLE_NORMAL is returned. Three rightward moves after down dispatch
                // FLAG_MOVE|6, that is 0x26, with the offset from the down point.
                if (averageDirection != 5) {
                    return dispatcher.dispatch(GestureType.SLASH, points.get(points.size() - 2) - points.get(0),
                            points.get(points.size() - 1) - points.get(1), FLAG_MOVE | averageDirection) ? HANDLE_DETECTED : HANDLE_FAIL;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case 4: {
                // End events append a final point and vote once more, so an end without a majority
                // returns HANDLE_NORMAL and sends no FLAG_END.
                points.add(e.getX());
                points.add(e.getY());
                int pos = points.size();
                directions.add(getDirection(points.get(pos - 4), points.get(pos - 3),
                        points.get(pos - 2), points.get(pos - 1)));
                int averageDirection = getMajorDirection(directions);
                if (averageDirection != 5) {
                    return dispatcher.dispatch(GestureType.SLASH, points.get(points.size() - 2) - points.get(0),
                            points.get(points.size() - 1) - points.get(1), FLAG_END | averageDirection) ? HANDLE_DETECTED : HANDLE_FAIL;
                }
                break;
            }
            case 261: {
                dispatcher.dispatch(GestureType.SLASH);
                break;
            }
            default:
                break;
        }
        return HANDLE_NORMAL;
    }
}
