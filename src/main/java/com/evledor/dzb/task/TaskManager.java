/*
 * Singleton scheduler that also listens to its tasks. addTask makes itself each task's listener.
 * It puts tasks with no dependents in a priority queue and parks the others in pendingTasks.
 * start2 drains the queue on a new TaskThread. When a task reports done, onTaskDone removes it
 * from every pending task's dependents and runs any task left with none through TaskExecutor.
 * Errors are only printed.
 */
package com.evledor.dzb.task;

import android.os.Handler;

import com.evledor.dzb.util.TaskExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;

public final class TaskManager implements TaskListener {
    static TaskManager instance = null;
    private Handler handler = new TaskHandler(this);
    /**
     * Initial capacity is 10 and grows as needed; ordering comes from PriorityComparator.
     */
    PriorityBlockingQueue<Task> queue = new PriorityBlockingQueue(10, new PriorityComparator());

    private List<Task> pendingTasks = new ArrayList<>();

    private static Handler getHandler(TaskManager manager) {
        return manager.handler;
    }

    private TaskManager() {
    }

    public static synchronized TaskManager getInstance() {
        TaskManager taskManager;
        // The static synchronized modifier and this block lock the same TaskManager.class monitor,
        // so only one instance is ever created.
        synchronized (TaskManager.class) {
            if (instance == null) {
                instance = new TaskManager();
            }
            taskManager = instance;
        }
        return taskManager;
    }

    public final synchronized boolean addTask(Task task) {
        boolean result;
        result = false;
        // Returns false for a null task or one already in the queue, where equals decides the
        // match.
        if (task != null && !this.queue.contains(task)) {
            task.setListener(this);
            // For example, a task whose dependents are [A, B] waits in pendingTasks until both A
            // and B report done, and is then run by onTaskDone.
            if (task.getDependents().size() > 0) {
                result = this.pendingTasks.add(task);
            } else {
                result = this.queue.add(task);
            }
        }
        return result;
    }

    public final void start2() {
        new TaskThread(this, "StartThread").start();
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final synchronized void onTaskDone(Task task) {
        // Released tasks are collected first and removed after the loop, because removing from
        // pendingTasks while iterating it would throw ConcurrentModificationException.
        List<Task> removeTasks = new ArrayList<>();
        for (Task t : this.pendingTasks) {
            if (t.getDependents().contains(task)) {
                t.getDependents().remove(task);
                if (t.getDependents().size() == 0) {
                    // A released task goes straight to TaskExecutor, not through the queue that
                    // start2 drains.
                    TaskExecutor.getInstance().execute(t);
                    removeTasks.add(t);
                }
            }
        }
        this.pendingTasks.removeAll(removeTasks);
        this.pendingTasks.size();
    }

    @Override
    public final void onError(Exception e) {
        e.printStackTrace();
    }
}
