package com.evledor.dzb.timer.tasks;

import android.content.Context;

import com.evledor.dzb.account.db.DirtyWordTable;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.net.request.RequestClient;
import com.evledor.dzb.protobuf.SysApi;
import com.evledor.dzb.timer.BaseJob;

/**
 * Instances come from getInstance, or from the job queue (TimerJobQueue), which creates each job
 * with newInstance() and so needs the public constructor.
 */
public class WordRefreshTask extends BaseJob {

    private static final long serialVersionUID2 = 1L;

    private static WordRefreshTask instance = null;

    private final String tag            = WordRefreshTask.class.getSimpleName();
    private Context      context        = PaoMoApplication.getInstance();
    
    /**
     * Set only by the constructor. Until an instance is made, it stays null, and DirtyWordCallback
     * cannot store words.
     */
    static DirtyWordTable wordStore = null;

    public WordRefreshTask() {
        wordStore = new DirtyWordTable();
    }

    public synchronized static WordRefreshTask getInstance() {
        if (instance == null) {
            instance = new WordRefreshTask();
        }
        return instance;
    }

    @Override
    public final void execute() {
        // fetches the words after the highest rid stored; the callback stores them
        SysApi.getSensWords(context, createCallback(), getStoredCount(), getVersion());
    }

    @Override
    public final int getDelaySeconds() {
        // 60*60*2 = 7200 seconds, so the job reruns every two hours.
        return 60*60*2;
    }

    static void clearState() {

    }
    
    private static int getStoredCount() {
        // Returns 0 when the table lookup throws, as if nothing is stored.
        int count = 0;
        
        try {
            count = wordStore.getMaxRid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return count;
    }
    
    private static int getVersion() {
        // Fixed at 1.
        return 1;
    }

    private RequestClient.DataCallback createCallback() {
        return new DirtyWordCallback(this);
    }

}
