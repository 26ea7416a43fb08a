/*
 * Holds the texts, links, times and flags that describe one time-limited task, and moves them
 * across Android Parcels. The fields are public, so code can read and write them directly as well
 * as through the accessors. The Parcel constructor is private and is reached through a
 * package-private two-argument constructor. writeToParcel and that constructor must keep one order
 * for all fifteen fields. There is no equals or hashCode, so instances compare by identity.
 */
package com.evledor.dzb.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 限时任务 
 */
public class TimeLimitTaskInfo implements Parcelable {

	// 头部提示
	public String headerTips;
	// 中间提示
	public String middleTips;
	// 底部提示
	public String footerTips;
	// 任务标题
	public String taskTitle;
	// 任务描述
	public String taskDesc;
	// 任务详情地址
	public String taskDetailUrl;
	// 任务的图片地址
	public String taskImageUrl;
	// 0: 任务还未开始, 1: 任务已经开始
	public boolean isTaskBegin;
	// 任务是否完成
	public boolean isDone;
	// 开始时间
	public int startTime;
	// 结束时间
	public int endTime;
	// 任务的类型（默认为0）
	public int taskType;
	
	// 跳转类型
	public int jumpType;
	// 跳转地址
	public String jumpUrl;
	// 按钮名字
	public String buttonName;

	/**
	 * Strings start empty rather than null, and every number and flag starts at zero or false; the
	 * Parcel constructor uses the same starting values.
	 */
	public TimeLimitTaskInfo() {
		headerTips = "";
		middleTips = "";
		footerTips = "";
		taskTitle = "";
		taskDesc = "";
		taskDetailUrl = "";
		taskImageUrl = "";
		isTaskBegin = false;
		isDone = false;
		startTime = 0;
		endTime = 0;
		taskType = 0;
		jumpType = 0;
		jumpUrl = "";
		buttonName = "";
	}

	/**
	 * The sequence is seven strings, then the two flags as ints, four ints and two more strings;
	 * changing it here without changing writeToParcel scrambles every later field.
	 */
	private TimeLimitTaskInfo(Parcel parcel) { 
		headerTips = "";
		middleTips = "";
		footerTips = "";
		taskTitle = "";
		taskDesc = "";
		taskDetailUrl = "";
		taskImageUrl = "";
		isTaskBegin = false;
		isDone = false;
		startTime = 0;
		endTime = 0;
		taskType = 0;
		jumpType = 0;
		jumpUrl = "";
		buttonName = "";
		// IO流读取顺序与写入顺序一致
		headerTips = parcel.readString();
		middleTips = parcel.readString();
		footerTips = parcel.readString();
		taskTitle = parcel.readString();
		taskDesc = parcel.readString();
		taskDetailUrl = parcel.readString();
		taskImageUrl = parcel.readString();
		// A flag is true only when its int is 1, which matches the 1 or 0 that writeToParcel
		// writes.
		isTaskBegin = (parcel.readInt() == 1);
		isDone = (parcel.readInt() == 1);
		startTime = parcel.readInt();
		endTime = parcel.readInt();
		taskType = parcel.readInt();
		jumpType = parcel.readInt();
		jumpUrl = parcel.readString();
		buttonName = parcel.readString(); 
	}

	// 包内可见的构造入口, byte 参数不使用
	TimeLimitTaskInfo(Parcel parcel, byte ignored) {
		// Delegates to the private Parcel constructor; the extra parameter gives this overload its
		// own signature, so code in the same package can call it while the one-argument form stays
		// private.
		this(parcel);
	}

	public final String getHeaderTips() {
		return headerTips;
	}

	public final void setHeaderTips(String headerTips) {
		this.headerTips = headerTips;
	}

	public final String getMiddleTips() {
		return middleTips;
	}

	public final void setMiddleTips(String middleTips) {
		this.middleTips = middleTips;
	}

	public final String getFooterTips() {
		return footerTips;
	}

	public final void setFooterTips(String footerTips) {
		this.footerTips = footerTips;
	}

	public final String getTaskTitle() {
		return taskTitle;
	}

	public final void setTaskTitle(String taskTitle) {
		this.taskTitle = taskTitle;
	}

	public final String getTaskDesc() {
		return taskDesc;
	}

	public final void setTaskDesc(String taskDesc) {
		this.taskDesc = taskDesc;
	}

	public final String getTaskDetailUrl() {
		return taskDetailUrl;
	}

	public final void setTaskDetailUrl(String taskDetailUrl) {
		this.taskDetailUrl = taskDetailUrl;
	}

	public final String getTaskImageUrl() {
		return taskImageUrl;
	}

	public final void setTaskImageUrl(String taskImageUrl) {
		this.taskImageUrl = taskImageUrl;
	}

	private boolean isTaskBegin() {
		return isTaskBegin;
	}

	public final void setTaskBegin(boolean isTaskBegin) {
		this.isTaskBegin = isTaskBegin;
	}

	public final boolean isDone() {
		return isDone;
	}

	public final void setDone(boolean isDone) {
		this.isDone = isDone;
	}

	public final int getStartTime() {
		return startTime;
	}

	public final void setStartTime(int startTime) {
		this.startTime = startTime;
	}

	public final int getEndTime() {
		return endTime;
	}

	public final void setEndTime(int endTime) {
		this.endTime = endTime;
	}

	private int getTaskType() {
		return taskType;
	}

	public final void setTaskType(int taskType) {
		this.taskType = taskType;
	}

	public final int getJumpType() {
		return jumpType;
	}

	public final void setJumpType(int jumpType) {
		this.jumpType = jumpType;
	}

	public final String getJumpUrl() {
		return jumpUrl;
	}

	public final void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}

	public final String getButtonName() {
		return buttonName;
	}

	public final void setButtonName(String buttonName) {
		this.buttonName = buttonName;
	}
	   
	/**
	 * The Android Parcelable contract reads this public static CREATOR field to rebuild instances
	 * from a Parcel.
	 */
	public static final Parcelable.Creator<TimeLimitTaskInfo> CREATOR = new TimeLimitTaskInfoCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Flags go out as 1 or 0, and startTime and endTime are written as plain ints with no unit
	 * conversion.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(headerTips);
		parcel.writeString(middleTips);
		parcel.writeString(footerTips);
		parcel.writeString(taskTitle);
		parcel.writeString(taskDesc);
		parcel.writeString(taskDetailUrl);
		parcel.writeString(taskImageUrl);
		parcel.writeInt(isTaskBegin ? 1 : 0);
		parcel.writeInt(isDone ? 1 : 0);
		parcel.writeInt(startTime);
		parcel.writeInt(endTime);
		parcel.writeInt(taskType);
		parcel.writeInt(jumpType);
		parcel.writeString(jumpUrl);
		parcel.writeString(buttonName);
	}
	
	/**
	 * Prints all fifteen fields in the same order as the parcel.
	 */
	@Override
	public String toString() {
		return "headerTips = " + headerTips + " middleTips = " + middleTips + " footerTips = " + footerTips
		+ " taskTitle = " + taskTitle + " taskDesc = " + taskDesc + " taskDetailUrl = " + taskDetailUrl
		+ " taskImageUrl = " + taskImageUrl + " isTaskBegin = " + isTaskBegin
		+ " isDone = " + isDone + " startTime = " + startTime + " endTime = " + endTime
		+ " taskType = " + taskType + " jumptype = " + jumpType + " jumpUrl = " + jumpUrl + " buttonName = " + buttonName;
	}
}
