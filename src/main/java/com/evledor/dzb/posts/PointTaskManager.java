/*
 * Process-wide singleton that issues the point-related PointApi requests and keeps their latest
 * results. Each load method passes a fresh callback, which fills timeLimitTaskInfo, pointMessage
 * or actEntries. The callback then reports through the application message handler with what 1092,
 * 1093 or 1094, where arg2 is 1 for success and 0 for failure. Cached point messages and activity
 * entries are read from PostListCache keyed by the account uin, with 0 used when no account is
 * cached.
 */
package com.evledor.dzb.posts;

import android.content.Context;
import android.os.Message;

import com.evledor.app.AppConfig;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.model.AwardInfo;
import com.evledor.dzb.model.LoginAccount;
import com.evledor.dzb.model.TaskEntry;
import com.evledor.dzb.model.TimeLimitTaskInfo;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.PointApi;
import com.evledor.dzb.protobuf.ShareType;
import com.evledor.dzb.protobuf.TimeLimitTask;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ValueUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 积分相关的事务管理
 */
public class PointTaskManager {
    /**
     * Shared log tag used by this class and by each of its callback classes.
     */
    static final String TAG = PointTaskManager.class.getSimpleName();

    public static final int STATE_ACTIVE = 1;
    public static final int STATE_INACTIVE = 2;
    private static PointTaskManager instance = null;
    /**
     * Written by TimeLimitTaskCallback after a decoded task; read and replaced through the getter
     * and setter.
     */
    TimeLimitTaskInfo timeLimitTaskInfo = null;
    /**
     * Filled in place by PointMessageCallback, and kept apart from cachedPointMessage, which
     * mirrors what is stored in PostListCache.
     */
    AwardInfo pointMessage = null;
    private AwardInfo cachedPointMessage = null;

    /**
     * Activity entries per source, as passed to getActEntryList; each successful ActEntryCallback
     * replaces only the list for its own source.
     */
    HashMap<Integer, List<TaskEntry>> actEntries = new HashMap<>();

    /**
     * Captured once when the singleton is built and passed to every PointApi call; the callbacks
     * also hand it to PointApi.checkResult.
     */
    Context context = PaoMoApplication.getInstance().getApplicationContext();

    private PointTaskManager() {

    }

    public synchronized static PointTaskManager getInstance() {
        if (null == instance) {
            instance = new PointTaskManager();
        }
        return instance;
    }

    /*
        请求限时任务
     */
    public final void loadTimeLimitTask() {
        Logger.debug(TAG, "--- loadTimeLimitTask ---");
        // The result arrives through TimeLimitTaskCallback, which posts message 1092.
        PointApi.getTask(context, new TimeLimitTaskCallback(this));
    }

    /*
        请求积分信息
     */
    public final void loadPointMessage() {
        Logger.debug(TAG, "--- loadPointMessage ---");
        PointApi.getMessage(context, new PointMessageCallback(this));
    }

    /*
        发送提交分享文章的请求
     */
    public final void sendSharePostMessage(ShareType shareType, int id) {
        Logger.debug(TAG, "sendSharePostMessage --- shareType = " + shareType + "  id = " + id);
        // SharePostCallback only logs the outcome, so callers get no result message for this
        // request.
        PointApi.sharePost(context, new SharePostCallback(this), shareType, id);
    }

    /*
        请求多个活动入口list
     */
    public final void getActEntryList(int type) {
        Logger.debug(TAG, "getActEntryList --- source = " + type);
        // The type goes both to the request and to the callback, which stores the reply under it
        // and posts it as arg1 of message 1094.
        PointApi.getActEntry(context, new ActEntryCallback(this, type), type);
    }

    public final TimeLimitTaskInfo getTimeLimitTaskInfo() {
        return timeLimitTaskInfo;
    }

    /*
        设置限时任务的信息
     */
    public final void setTimeLimitTaskInfo(TimeLimitTaskInfo info) {
        timeLimitTaskInfo = info;
    }

    /*
        清除限时任务的信息
     */
    private void clearTimeLimitTaskInfo() {
        timeLimitTaskInfo = null;
    }

    /*
        获取积分信息
     */
    public final AwardInfo getPointMessage() {
        return pointMessage;
    }

    /*
        清除积分信息
     */
    public final void clearPointMessage() {
        pointMessage = null;
    }

    public final AwardInfo getCachedPointMessage() {
        // Loaded once and then served from memory. If the load throws, the field stays null and
        // the next call tries again.
        if (cachedPointMessage == null) {
            try {
                LoginAccount account = AppConfig.getCachedConfig();
                long uin = (account != null ? account.uin : 0);
                cachedPointMessage = PostListCache.getInstance().loadPointMessage(uin);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cachedPointMessage;
    }

    public final void clearCachedPointMessage() {
        cachedPointMessage = null;
        try {
            LoginAccount account = AppConfig.getCachedConfig();
            long uin = (account != null ? account.uin : 0);
            // Also passes null to savePointMessage for the current uin, so the cache is updated
            // along with the in-memory copy.
            PostListCache.getInstance().savePointMessage(uin, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
        获取活动入口
     */
    public final List<TaskEntry> getActEntries(int source) {
        // The cache is read only when the map is null or empty. If other sources are already
        // present, a missing source returns null without a cache read; with only source 1 loaded,
        // getActEntries(2) returns null.
        if (actEntries == null || actEntries.size() == 0) {
            LoginAccount account = AppConfig.getCachedConfig();
            long uin = (account != null ? account.uin : 0);
            // Replaces the whole map with whatever the cache returns.
            actEntries = PostListCache.getInstance().loadActEntries(uin);
        }
        if (actEntries != null && actEntries.containsKey(source))
            return actEntries.get(source);
        return null;
    }

    /*
        请求限时任务的回调处理
     */
    private LoginStateChecker.DataCallback newTimeLimitTaskCallback() {
        return new TimeLimitTaskCallback(this);
    }

    /**
     * Expects a non-null task. Boolean and numeric fields go through ValueUtil.orDefault with
     * false or 0 as the fallback; strings and URLs are copied unchanged.
     */
    public static TimeLimitTaskInfo convertTimeLimitTask(TimeLimitTask limitTask) {
        TimeLimitTaskInfo info = new TimeLimitTaskInfo();
        info.setHeaderTips(limitTask.headertips);
        info.setMiddleTips(limitTask.middletips);
        info.setFooterTips(limitTask.footertips);
        info.setTaskTitle(limitTask.tasktitle);
        info.setTaskDesc(limitTask.taskdesc);
        info.setTaskDetailUrl(limitTask.taskdetailurl);
        info.setTaskImageUrl(limitTask.imgurl);
        info.setTaskBegin(ValueUtil.orDefault(limitTask.istaskbegin, false));
        info.setDone(ValueUtil.orDefault(limitTask.isdone, false));
        info.setStartTime(ValueUtil.orDefault(limitTask.starttime, 0));
        info.setEndTime(ValueUtil.orDefault(limitTask.endtime, 0));
        info.setTaskType(ValueUtil.orDefault(limitTask.tasktype, 0));
        info.setJumpType(ValueUtil.orDefault(limitTask.jumptype, 0));
        info.setJumpUrl(limitTask.jumpurl);
        info.setButtonName(limitTask.buttonname);

        return info;
    }

    static void postTimeLimitTaskResult(boolean isSucceed) {
        Message msg = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1092);
        msg.arg2 = (isSucceed ? 1 : 0);
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
    }

    /*
        请求积分信息的回调处理
     */
    private LoginStateChecker.DataCallback newPointMessageCallback() {
        return new PointMessageCallback(this);
    }

    static void postPointMessageResult(boolean isSucceed) {
        Message msg = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1093);
        msg.arg2 = (isSucceed ? 1 : 0);
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
    }

    /*
        请求分享文章上传的回调处理
     */
    private LoginStateChecker.DataCallback newSharePostCallback() {
        return new SharePostCallback(this);
    }

    /*
        请求活动入口列表的回调处理
     */
    private LoginStateChecker.DataCallback newActEntryCallback(int source) {
        return new ActEntryCallback(this, source);
    }

    static void postActEntryResult(boolean isSucceed, int source) {
        Message msg = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1094);
        // arg1 tells handlers which source this result belongs to, since entry requests for
        // several sources can be issued.
        msg.arg1 = source;
        msg.arg2 = (isSucceed ? 1 : 0);
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
    }
}
