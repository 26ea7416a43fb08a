/*
 * Turns a protobuf ActEntry into a plain activity and task record: the constructor copies and
 * converts every field once. Afterwards only getters are public, so other classes cannot change
 * the object. Strings that arrive null or empty are stored as "", and the numeric and flag fields
 * go through ValueUtil conversions. Without an ActEntry every field keeps its initializer.
 */
package com.evledor.dzb.model;

import android.text.TextUtils;

import com.evledor.dzb.util.ValueUtil;
import com.evledor.dzb.protobuf.ActEntry;

import java.io.Serializable;

/** 活动实体类*/
public final class TaskEntry implements Serializable {
    private int jumpType = -1;
    private String jumpUrl = "";
    private String name = "";
    private String iconUrl = "";
    private boolean timeLimitTask; // 是否为限时任务
    private boolean taskBegin; // 是否开始
    private boolean done; // 是否完成
    private int startTime; // 开始时间
    private int endTime; // 结束时间
    private String timeDesc = ""; // 时间
    private boolean unread; // 是否有更新

    /**
     * 进行拷贝构造
     */
    public TaskEntry(final ActEntry actEntry) {
        // A null entry leaves jumpType at -1, the strings at "", the flags false, and startTime
        // and endTime at 0.
        if (actEntry != null) {
            this.jumpType = ValueUtil.toInt(actEntry.jumptype, -1);
            // TextUtils.isEmpty is true for both null and "", so jumpUrl, name, iconUrl and
            // timeDesc hold "" rather than null after construction.
            this.jumpUrl = TextUtils.isEmpty(actEntry.jumpurl) ? "" : actEntry.jumpurl;
            this.name = TextUtils.isEmpty(actEntry.name) ? "" : actEntry.name;
            this.iconUrl = TextUtils.isEmpty(actEntry.iconurl) ? "" : actEntry.iconurl;
            this.timeLimitTask = ValueUtil.toBoolean(actEntry.istimelimittask, false);
            this.taskBegin = ValueUtil.toBoolean(actEntry.istaskbegin, false);
            this.done = ValueUtil.toBoolean(actEntry.isdone, false);
            // startTime and endTime come from the entry's starttime and endtime; their initializer
            // of 0 applies only when actEntry is null.
            this.startTime = ValueUtil.toInt(actEntry.starttime, -1);
            this.endTime = ValueUtil.toInt(actEntry.endtime, -1);
            this.timeDesc = TextUtils.isEmpty(actEntry.timedesc) ? "" : actEntry.timedesc;
            this.unread = ValueUtil.toBoolean(actEntry.isunread, false);
        }
    }

    public final int getJumpType() {
        return this.jumpType;
    }

    private void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public final String getJumpUrl() {
        return this.jumpUrl;
    }

    private void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public final String getName() {
        return this.name;
    }

    private void setName(String name) {
        this.name = name;
    }

    public final String getIconUrl() {
        return this.iconUrl;
    }

    private void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final boolean isTimeLimitTask() {
        return this.timeLimitTask;
    }

    private void setTimeLimitTask(boolean timeLimitTask) {
        this.timeLimitTask = timeLimitTask;
    }

    /**
     * isTaskBegin and isDone are private, so outside classes cannot read whether the task has
     * begun or is done.
     */
    private boolean isTaskBegin() {
        return this.taskBegin;
    }

    private void setTaskBegin(boolean taskBegin) {
        this.taskBegin = taskBegin;
    }

    private boolean isDone() {
        return this.done;
    }

    private void setDone(boolean done) {
        this.done = done;
    }

    public final int getStartTime() {
        return this.startTime;
    }

    private void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public final int getEndTime() {
        return this.endTime;
    }

    private void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    private String getTimeDesc() {
        return this.timeDesc;
    }

    private void setTimeDesc(String timeDesc) {
        this.timeDesc = timeDesc;
    }

    /** The entry shows a red dot while it has news. */
    public final boolean isShowHotPoint() {
        // Same value as isUnread; isTimeLimited likewise repeats isTimeLimitTask.
        return unread;
    }

    public final boolean isTimeLimited() {
        return timeLimitTask;
    }

    public final boolean isUnread() {
        return this.unread;
    }

    private void setUnread(boolean unread) {
        this.unread = unread;
    }
}
