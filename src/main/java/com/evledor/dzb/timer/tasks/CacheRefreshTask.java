/*
 * Repeatable job that reloads drift bottles through DriftBottleManager every hour; the queue or
 * getInstance creates it, and BaseJob handles rescheduling.
 */
package com.evledor.dzb.timer.tasks;

import android.content.Context;

import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.posts.DriftBottleManager;
import com.evledor.dzb.timer.BaseJob;

public class CacheRefreshTask extends BaseJob {

    private static final long serialVersionUID3 = 1L;

    private static CacheRefreshTask instance = null;

    private final String tag            = CacheRefreshTask.class.getSimpleName();
    private Context      context        = PaoMoApplication.getInstance();
    
    /**
     * 1 * 60 * 60 = 3600 seconds, which TimerScheduler turns into 3,600,000 ms between runs.
     */
    private static final int intervalSeconds = 1 * 60 * 60;
    /** Public: the job queue (TimerJobQueue) creates each job with newInstance(). */
    public CacheRefreshTask() {
        
    }

    /**
     * Lazy shared instance; the job queue creates separate ones through the public constructor.
     */
    public synchronized static CacheRefreshTask getInstance() {
        if (instance == null) {
            instance = new CacheRefreshTask();
        }
        return instance;
    }

    @Override
    public final void execute() {
        DriftBottleManager.getInstance().loadDriftBottle();
    }

    @Override
    public final int getDelaySeconds() {

        return intervalSeconds;
    }
}
