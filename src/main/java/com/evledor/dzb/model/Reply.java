package com.evledor.dzb.model;

import android.os.Parcel;

import java.io.Serializable;

/**
 * 回帖
 */
public class Reply implements Serializable, Cloneable {

	/** 回复ID */
	int rid = 0;
	/** 用户UID */
	int uid = 0;
	/** 用户名 */
	String nick = "";
	/** 帖子ID */
	int pid = 0;
	/** 回帖内容 */
	String message = "";
	/** 回帖时间 */
	int replyTime = 0;
	/** 楼层 */
	int floor = 0;
	/** 用户性别 */
	int gender = 0;
	/** 用户头像url */
	String faceUrl = "";
	/** 用户等级 */
	int userLevel = 0;

	/**
	 * 回复构造函数
	 */
	public Reply() {

	}

	/**
	 * This reads rid, uid, nick, pid, message, replyTime, floor, gender, faceUrl and userLevel in
	 * that order. A writer must use the same sequence and types.
	 */
	private Reply(Parcel source) {
		rid = source.readInt();
		uid = source.readInt();
		nick = source.readString();
		pid = source.readInt();
		message = source.readString();
		replyTime = source.readInt();
		floor = source.readInt();
		gender = source.readInt();
		faceUrl = source.readString();
		userLevel = source.readInt();
	}

	/**
	 * @return the rid
	 */
	public final int getRid() {
		return rid;
	}

	/**
	 * @param rid
	 *            the rid to set
	 */
	public final void setRid(int rid) {
		this.rid = rid;
	}

	/**
	 * @return the uid
	 */
	public final int getUid() {
		return uid;
	}

	/**
	 * @param uid
	 *            the uid to set
	 */
	public final void setUid(int uid) {
		this.uid = uid;
	}

	/**
	 * @return the nick
	 */
	public final String getNick() {
		return nick;
	}

	/**
	 * @param nick
	 *            the nick to set
	 */
	public final void setNick(String nick) {
		this.nick = nick;
	}

	/**
	 * @return the pid
	 */
	private int getPid() {
		return pid;
	}

	/**
	 * @param pid
	 *            the pid to set
	 */
	public final void setPid(int pid) {
		this.pid = pid;
	}

	/**
	 * @return the message
	 */
	public final String getMessage() {
		return message;
	}

	/**
	 * @param message
	 *            the message to set
	 */
	public final void setMessage(String message) {
		this.message = message;
	}

	/**
	 * @return the replyTime
	 */
	public final int getReplyTime() {
		return replyTime;
	}

	/**
	 * @param replyTime
	 *            the replyTime to set
	 */
	public final void setReplyTime(int replyTime) {
		this.replyTime = replyTime;
	}

	/**
	 * @return the floor
	 */
	public final int getFloor() {
		return floor;
	}

	/**
	 * @param floor
	 *            the floor to set
	 */
	public final void setFloor(int floor) {
		this.floor = floor;
	}

	/**
	 * @return the gender
	 */
	public final int getGender() {
		return gender;
	}

	/**
	 * @param gender
	 *            the gender to set
	 */
	public final void setGender(int gender) {
		this.gender = gender;
	}

	/**
	 * @return the faceUrl
	 */
	public final String getFaceUrl() {
		return faceUrl;
	}

	/**
	 * @param faceUrl
	 *            the faceUrl to set
	 */
	public final void setFaceUrl(String faceUrl) {
		this.faceUrl = faceUrl;
	}

	/**
	 * @return the userLevel
	 */
	private int getUserLevel() {
		return userLevel;
	}

	/**
	 * @param userLevel
	 *            the userLevel to set
	 */
	public final void setUserLevel(int userLevel) {
		this.userLevel = userLevel;
	}

	/**
	 * A reply is identified by rid together with pid; nick, message, floor and the other fields
	 * are ignored.
	 */
	@Override
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if (!(object instanceof Reply)) {
			return false;
		}
		Reply entry = (Reply) object;
		return (entry.rid == rid && entry.pid == pid);
	}

	@Override
	public int hashCode() {
		// The hash uses pid only, which keeps equal replies together, but every reply to one post
		// shares the same hash.
		int hashCode = pid;
		return hashCode;
	}

	@Override
	public Object clone() {
		Object object = null;
		try {
			// This cannot fail because the class implements Cloneable. Every field is a primitive
			// or String, so the copy is independent.
			object = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false); // should never fall into here!
		}
		return object;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("rid = ");
		sb.append(rid);
		sb.append(" uid = ");
		sb.append(uid);
		sb.append(" nick = ");
		sb.append(nick);
		sb.append(" pid = ");
		sb.append(pid);
		sb.append(" message = ");
		sb.append(message);
		sb.append(" replyTime = ");
		sb.append(replyTime);
		sb.append(" floor = ");
		sb.append(floor);
		sb.append(" gender = ");
		sb.append(gender);
		sb.append(" faceUrl = ");
		sb.append(faceUrl);
		sb.append(" userLevel = ");
		sb.append(userLevel);
		return sb.toString();
	}

}
