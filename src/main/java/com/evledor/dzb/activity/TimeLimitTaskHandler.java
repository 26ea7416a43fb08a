/*
 * Handles the two dialog results of the time-limit task screen. Message 100 redraws the task view
 * from taskInfo. Message 101 marks the current task done, saves it through taskManager, runs
 * onTaskComplete and then reloads the time-limit task. Other codes are ignored.
 */
package com.evledor.dzb.activity;

import android.os.Handler;
import android.os.Message;

final class TimeLimitTaskHandler extends Handler {
    final TimeLimitTaskActivity activity;

    TimeLimitTaskHandler(TimeLimitTaskActivity timeLimitTaskActivity) {
        this.activity = timeLimitTaskActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                // Cancel only refreshes the view and leaves the task and its stored state
                // unchanged.
                TimeLimitTaskActivity.updateTaskView(this.activity, this.activity.taskInfo);
                return;
            case 101:
                if (this.activity.currentTask != null) {
                    this.activity.currentTask.setDone(true);
                }
                // The save and onTaskComplete still run when currentTask is null. Only setDone
                // is guarded.
                this.activity.taskManager.setTimeLimitTaskInfo(this.activity.currentTask);
                TimeLimitTaskActivity.onTaskComplete(this.activity, this.activity.currentTask);
                // The reload runs after the save and the completion step on the same message.
                this.activity.taskManager.loadTimeLimitTask();
                return;
            default:
                return;
        }
    }
}
