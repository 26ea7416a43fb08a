/*
 * Holds one reply within a post's thread, including its own floor and the floor it answers, and
 * moves it across Android Parcels. getNick and getHeadImageUrl do not simply return their fields:
 * they look up the cached login account and, when the reply's uid matches that account, return the
 * account's current name or head image URL instead. Parceling writes the raw fields, so the
 * substitution happens again on every getter call after a read. equals, hashCode and compareTo all
 * key on replyId.
 */
package com.evledor.dzb.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evledor.app.AppConfig;

/**
 * 回复信息
 * 
 */

public class PostsReply implements Parcelable, Cloneable, Comparable {
	/**
	 * getNick compares the trimmed nick against this value, and a reply whose nick matches it
	 * keeps that nick even when it was posted by the current account.
	 */
	private static final String ANONYMOUS_NICK = "匿名";
	// 回复id
	int replyId;
	// 回复人id
	int uid;
	// 回复人昵称
	String nick;
	// 帖子id
	int pid;
	// 被回复的id
	int replyPid;
	// 被回复人id
	int replyUid;
	// 回复内容
	String message;
	// 点赞数目
	int upNum;
	// 回复时间
	int replyTime;
	// 所回复的楼层
	int floor;
	// 回复楼层
	int replyFloor;
	// 是否赞了此条回复
	boolean isUp;
	// 回复人性别
	int gender;
	// 回复人头像地址
	String headImageUrl;
	// 楼主的回复内容
	String replyMessage;
	// 楼主的回复时间
	int replyMsgTime;
	// 被回复人昵称
	String replyNick;
	// 回复内容是否是合法内容
	boolean isReplyValid;
	// 回复人级别
	int userLevel;

	/**
	 * Unlike the other flags, isReplyValid defaults to true, so a new reply counts as valid until
	 * it is set otherwise.
	 */
	public PostsReply() {
		replyId = 0;
		uid = 0;
		nick = "";
		pid = 0;
		replyPid = 0;
		replyUid = 0;
		message = "";
		upNum = 0;
		replyTime = 0;
		floor = 0;
		replyFloor = 0;
		isUp = false;
		gender = 0;
		headImageUrl = "";
		replyMessage = "";
		replyMsgTime = 0;
		replyNick = "";
		isReplyValid = true;
		userLevel = 0;
	}

	/**
	 * Reads in the exact order writeToParcel writes; isUp and isReplyValid come back true only for
	 * an int of 1, so values written by writeToParcel are restored as they were.
	 */
	public PostsReply(Parcel parcel) {
		replyId = 0;
		uid = 0;
		nick = "";
		pid = 0;
		replyPid = 0;
		replyUid = 0;
		message = "";
		upNum = 0;
		replyTime = 0;
		floor = 0;
		replyFloor = 0;
		isUp = false;
		gender = 0;
		headImageUrl = "";
		replyMessage = "";
		replyMsgTime = 0;
		replyNick = "";
		isReplyValid = true;
		userLevel = 0;
		replyId = parcel.readInt();
		uid = parcel.readInt();
		nick = parcel.readString();
		pid = parcel.readInt();
		replyPid = parcel.readInt();
		replyUid = parcel.readInt();
		message = parcel.readString();
		upNum = parcel.readInt();
		replyTime = parcel.readInt();
		floor = parcel.readInt();
		replyFloor = parcel.readInt();
		isUp = (1 == parcel.readInt());
		gender = parcel.readInt();
		headImageUrl = parcel.readString();
		replyMessage = parcel.readString();
		replyMsgTime = parcel.readInt();
		replyNick= parcel.readString();
		isReplyValid = (1 == parcel.readInt());
		userLevel = parcel.readInt();
	}

	public final int getReplyId() {
		return replyId;
	}

	public final void setReplyId(int replyId) {
		this.replyId = replyId;
	}

	public final int getUid() {
		return uid;
	}

	public final void setUid(int uid) {
		this.uid = uid;
	}

	/**
	 * Trace: with a cached account whose uin is 42, a reply with uid 42 and nick "abc" returns the
	 * account's name. A nick equal to ANONYMOUS_NICK, even with surrounding spaces, is returned
	 * unchanged after the trim comparison. A null nick, a null account or a different uid also
	 * return the stored nick.
	 */
	public final String getNick() {
		//如果是自己发的非匿名回复,则显示当前账号的昵称
		LoginAccount lg = AppConfig.getCachedConfig();
		String nickNew = nick;
		if(null != lg && uid==lg.getUin()
				&& null != nickNew && !nickNew.trim().equals(PostsReply.ANONYMOUS_NICK)) {
			nickNew = lg.getName();
		}
		return nickNew;
	}

	public final void setNick(String nick) {
		this.nick = nick;
	}

	public final int getPid() {
		return pid;
	}

	public final void setPid(int pid) {
		this.pid = pid;
	}

	public final int getReplyPid() {
		return replyPid;
	}

	public final void setReplyPid(int replyPid) {
		this.replyPid = replyPid;
	}

	public final int getReplyUid() {
		return replyUid;
	}

	public final void setReplyUid(int replyUid) {
		this.replyUid = replyUid;
	}

	public final String getMessage() {
		return message;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final int getUpNum() {
		return upNum;
	}

	public final void setUpNum(int upNum) {
		this.upNum = upNum;
	}

	public final int getReplyTime() {
		return replyTime;
	}

	public final void setReplyTime(int replyTime) {
		this.replyTime = replyTime;
	}

	public final int getFloor() {
		return floor;
	}

	public final void setFloor(int floor) {
		this.floor = floor;
	}

	public final int getReplyFloor() {
		return replyFloor;
	}

	public final void setReplyFloor(int replyFloor) {
		this.replyFloor = replyFloor;
	}

	public final boolean isUp() {
		return isUp;
	}

	public final void setUp(boolean isUp) {
		this.isUp = isUp;
	}

	public final int getGender() {
		return gender;
	}

	public final void setGender(int gender) {
		this.gender = gender;
	}

	/**
	 * Unlike getNick, the head image is replaced by the account's whenever uid matches the
	 * account's uin, with no check against ANONYMOUS_NICK.
	 */
	public final String getHeadImageUrl() {
		//如果是自己发的回复,则显示当前账号的头像地址
		LoginAccount lg = AppConfig.getCachedConfig();
		String facefloor = headImageUrl;
		if(null != lg && uid==lg.getUin()) {
			facefloor = lg.getHeadImageUrl();
		}
		return facefloor;
	}

	public final void setHeadImageUrl(String headImageUrl) {
		this.headImageUrl = headImageUrl;
	}

	public final String getReplyMessage() {
		return replyMessage;
	}

	public final void setReplyMessage(String replyMessage) {
		this.replyMessage = replyMessage;
	}

	public final int getReplyMsgTime() {
		return replyMsgTime;
	}

	public final void setReplyMsgTime(int replyMsgTime) {
		this.replyMsgTime = replyMsgTime;
	}

	public final String getReplyNick() {
		return replyNick;
	}

	public final void setReplyNick(String replyNick) {
		this.replyNick = replyNick;
	}

	public final boolean isReplyValid() {
		return isReplyValid;
	}

	public final void setReplyValid(boolean isReplyValid) {
		this.isReplyValid = isReplyValid;
	}

	public final int getUserLevel() {
		return userLevel;
	}

	public final void setUserLevel(int userLevel) {
		this.userLevel = userLevel;
	}

	@SuppressWarnings("unused")
	private static Parcelable.Creator<PostsReply> getCreator() {
		return CREATOR;
	}
	
	/**
	 * The Android Parcelable contract reads this public static CREATOR field to rebuild PostsReply
	 * objects from a Parcel.
	 */
	public static final Parcelable.Creator<PostsReply> CREATOR = new PostsReplyCreator();


	/**
	 * Equality and the hash both rest on replyId alone, so two copies of one reply with different
	 * upNum or isUp values count as the same element in a set.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		if (!(obj instanceof PostsReply)) {
			return false;
		}
		return replyId == ((PostsReply)obj).replyId;
	}

	@Override
	public int hashCode() {
		return replyId;
	}

	/**
	 * Returns a shallow copy from Object.clone; string fields are shared references.
	 */
	@Override
	public Object clone() {
		Object object = null;
		try {
			object = super.clone();
		} 
		catch (CloneNotSupportedException e) {
			assert false;
		}
		return object;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the nick and headImageUrl fields themselves, not the getter results, so the
	 * login-account substitution is not stored in the parcel.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(replyId);
		parcel.writeInt(uid);
		parcel.writeString(nick);
		parcel.writeInt(pid);
		parcel.writeInt(replyPid);
		parcel.writeInt(replyUid);
		parcel.writeString(message);
		parcel.writeInt(upNum);
		parcel.writeInt(replyTime);
		parcel.writeInt(floor);
		parcel.writeInt(replyFloor);
		parcel.writeInt(isUp ? 1 : 0);
		parcel.writeInt(gender);
		parcel.writeString(headImageUrl);
		parcel.writeString(replyMessage);
		parcel.writeInt(replyMsgTime);
		parcel.writeString(replyNick);
		parcel.writeInt(isReplyValid ? 1 : 0);
		parcel.writeInt(userLevel);
	}

	/**
	 * Orders by replyId ascending: 1 when larger, 0 when equal, and -1 when smaller, null or not a
	 * PostsReply.
	 */
	@Override
	public int compareTo(Object obj) {
		if (this == obj) {
			return 0;
		}

		if (obj == null) {
			return -1;
		}

		if (obj instanceof PostsReply) {
			if (replyId > ((PostsReply)obj).replyId) {
				return 1;
			}
			if (replyId == ((PostsReply)obj).replyId) {
				return 0;
			}
		}

		return -1;
	}

	@Override
	public String toString() {
		return "replyId = "+ replyId + " uid = " + uid
		+ " nick = " + nick + " pid = " + pid + " replypid = " 
		+ replyPid +" replyuid = " + replyUid + " message = " + message
		+ " upNum = " + upNum + " replyTime = " + replyTime
		+ " floor = " + floor + " replyFloor = " + replyFloor
		+ " isUp = " + isUp + " gender = " + gender
		+ " headImageUrl = " + headImageUrl + " replyMessage = " + replyMessage
		+ " replyMsgTime = " + replyMsgTime + " replyNick = " + replyNick
		+ " isReplyValid = " + isReplyValid + " userLevel = " + userLevel;

	}
}
