/*
 * Callbacks for a task's exception, its successful completion, and a separate finish signal.
 */
package com.evledor.dzb.task;

public interface TaskListener {
    void onError(Exception exception);

    void onFinish();

    void onTaskDone(Task task);
}
