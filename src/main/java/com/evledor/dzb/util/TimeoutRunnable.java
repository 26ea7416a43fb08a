package com.evledor.dzb.util;

import java.util.concurrent.FutureTask;

/**
 * Posted by TaskExecutor for the end of a task's time: cancels the task (interrupting it) unless
 * it has finished.
 */
final class TimeoutRunnable implements Runnable {
    final TaskExecutor executor;
    private final FutureTask<?> task;

    TimeoutRunnable(TaskExecutor executor, FutureTask<?> task) {
        this.executor = executor;
        this.task = task;
    }

    @Override
    public final void run() {
        if (!this.task.isDone()) {
            this.task.cancel(true);
        }
    }
}
