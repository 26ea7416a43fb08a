/*
 * Runs each delayed job when its message arrives on the timer looper, then reschedules it through
 * the scheduler, so jobs repeat until cancelled.
 */
package com.evledor.dzb.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class SchedulerHandler extends Handler {
    final TimerScheduler scheduler;

    SchedulerHandler(TimerScheduler scheduler, Looper looper) {
        super(looper);
        this.scheduler = scheduler;
    }

    @Override
    public final void handleMessage(Message message) {
        DelayedJob job = (DelayedJob) message.obj;
        job.execute();
        scheduler.schedule(job);
    }
}
