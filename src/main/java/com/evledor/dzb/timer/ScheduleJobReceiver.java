/*
 * Receives broadcasts and, for the schedule-job action, passes the job class name from the extra
 * to one background queue shared by all receiver instances. Empty names are dropped, and the queue
 * thread later loads and runs the named class. The other listed actions are matched but do
 * nothing.
 */
package com.evledor.dzb.timer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.evledor.dzb.util.Logger;

public class ScheduleJobReceiver extends BroadcastReceiver {

    public static final String ACTION_SCHEDULE_JOB       = "com.evledor.dzb.action.SCHEDULE_JOB";
    public static final String EXTRA_SCHEDULE_JOB        = "com.evledor.dzb.key.SCHEDULE_JOB";
    
    /**
     * Static so separate receiver instances feed the same worker thread; it is created lazily on
     * the first valid job name.
     */
    private static TimerJobQueue mQueue;
    
    public ScheduleJobReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String clazz = null;
        Logger.debug("ScheduleJobReceiver", "onReceive, action:" + intent.getAction());
        try {
            String action = intent.getAction();
            if (action.equals(ACTION_SCHEDULE_JOB)) {
                clazz = intent.getStringExtra(EXTRA_SCHEDULE_JOB);
                Logger.info(
                        "ScheduleJobReceiver", "on receive,action:" + action + ",this:" + this + ",clazz:" + clazz +
                                ",mQueue=" + mQueue);

                if (TextUtils.isEmpty(clazz)) {
                    return;
                }

                if (mQueue == null) {
                    mQueue = new TimerJobQueue();
                }
                // make it sequential.
                mQueue.enqueue(clazz);

                // boot, connectivity and screen-on broadcasts are not handled
            } else if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
            }
        } catch (Throwable e) {
            // Any failure, including a null action reaching equals, is caught here so the receiver
            // returns normally.
            e.printStackTrace();
        }
    }
    
    private static void clearState() {
    }

}
