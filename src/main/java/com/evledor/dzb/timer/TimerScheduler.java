/*
 * Singleton that owns a dedicated timer looper thread and posts each job as a delayed message
 * whose what is the job's type, so cancel can remove pending runs by type. If the looper cannot be
 * obtained, the handler stays null and both calls do nothing.
 */
package com.evledor.dzb.timer;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public final class TimerScheduler {

    private Handler handler = null;

    private static TimerScheduler instance = null;

    private TimerScheduler() {
        HandlerThread thread = new HandlerThread("timer");
        thread.start();
        Looper loop = thread.getLooper();
        if (loop != null) {
            handler = new SchedulerHandler(this, loop);
        } else {
            Log.e("SimpleTimer", "SimpleTimer loop == null");
        }
    }

    protected static synchronized TimerScheduler getInstance() {
        if (null == instance) {
            instance = new TimerScheduler();
        }
        return instance;
    }

    public final void schedule(DelayedJob job) {
        if (handler == null || job == null)
            return;
        Message message = handler.obtainMessage(job.getType(), 0, 0, job);
        // Delay is converted to milliseconds; for example 3600 seconds becomes 3,600,000 ms.
        handler.sendMessageDelayed(message, job.getDelaySeconds() * 1000);
    }

    public final void cancel(int type) {
        if (handler != null)
            handler.removeMessages(type);
    }
}
