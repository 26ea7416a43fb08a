/*
 * Thread started by TaskManager.start2. While holding the TaskManager instance's monitor, the same
 * lock addTask and onTaskDone use, it polls and runs each queued task on this thread until the
 * queue is empty, then clears it.
 */
package com.evledor.dzb.task;

import java.util.Iterator;

final class TaskThread extends Thread {
    final TaskManager manager;

    TaskThread(TaskManager manager2, String str) {
        super(str);
        this.manager = manager2;
    }

    @Override
    public final void run() {
        synchronized (TaskManager.instance) {
            while (!this.manager.queue.isEmpty()) {
                ((Task) this.manager.queue.poll()).run();
            }
            this.manager.queue.clear();
            return;
        }
    }
}
