/*
 * Comparator for TaskManager's priority queue. compare reads both tasks' group and priority, but
 * it returns 0 for every pair, so the queue's order among tasks is not set by this comparator.
 */
package com.evledor.dzb.task;

import java.util.Comparator;

public final class PriorityComparator implements Comparator {
    @Override
    public final int compare(Object task1, Object task2) {
        Task t1 = (Task) task1;
        Task t2 = (Task) task2;
        t1.getGroup();
        t2.getGroup();
        t2.getPriority();
        t1.getPriority();
        return 0;
    }

    private static int comparePriority(Task t1, Task t2) {
        t1.getGroup();
        t2.getGroup();
        t2.getPriority();
        t1.getPriority();
        return 0;
    }
}
