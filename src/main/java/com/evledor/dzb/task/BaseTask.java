/*
 * Base for tasks scheduled by TaskManager. run calls the subclass's execute, sets done once
 * execute returns without throwing, and reports to the listener: onError with the thrown
 * exception, or onTaskDone when execute returned true. The dependents list holds the tasks this
 * one waits on, which TaskManager strips as they finish. Every BaseTask reports priority 0 and
 * group 0.
 */
package com.evledor.dzb.task;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTask implements Task {
    private boolean done = false;
    private List<Task> dependents = new ArrayList<>();
    private TaskListener listener;

    @Override
    public final void setListener(TaskListener l) {
        this.listener = l;
    }

    @Override
    public void run() {
        if (this.listener != null) {
            TaskListener current = this.listener;
        }
        boolean success = false;
        try {
            // A false result still sets done but sends no onTaskDone, so pending tasks that list
            // this one are not released.
            success = execute();
            this.done = true;
        } catch (Exception e) {
            if (this.listener != null) {
                this.listener.onError(e);
            }
        }
        if (success && this.listener != null) {
            this.listener.onTaskDone(this);
        }
    }

    @Override
    public final boolean isDone() {
        return this.done;
    }

    @Override
    public final List<Task> getDependents() {
        return this.dependents;
    }

    @Override
    public final void addDependent(Task task) {
        this.dependents.add(task);
    }

    @Override
    public final int getPriority() {
        return 0;
    }

    @Override
    public final int getGroup() {
        return 0;
    }

    public abstract boolean execute() throws Exception;
}
