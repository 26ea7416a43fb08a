/*
 * Contract for a runnable task with a dependency list, group, priority, a completion flag and a
 * listener for results.
 */
package com.evledor.dzb.task;

import java.util.List;

public interface Task extends Runnable {
    void addDependent(Task task);

    List<Task> getDependents();

    int getGroup();

    int getPriority();

    boolean isDone();

    void setListener(TaskListener taskListener);
}
