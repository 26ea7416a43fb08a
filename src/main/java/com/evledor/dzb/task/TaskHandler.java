/*
 * Handler that takes the Task from a message's obj, which must be a Task or the cast throws, and
 * passes it to the shared TaskExecutor. The no-argument Handler constructor binds it to the looper
 * of the thread that builds TaskManager.
 */
package com.evledor.dzb.task;

import android.os.Handler;
import android.os.Message;

import com.evledor.dzb.util.TaskExecutor;

final class TaskHandler extends Handler {
    final TaskManager manager;

    TaskHandler(TaskManager manager2) {
        this.manager = manager2;
    }

    @Override
    public final void handleMessage(Message msg) {
        Task task = (Task) msg.obj;
        TaskExecutor.getInstance().execute(task);
    }
}
