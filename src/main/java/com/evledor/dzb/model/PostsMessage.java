/*
 * Carries one message record about a post, with its ids, reply text and time, sender details,
 * flags and an optional list of PraiseInfo entries, and moves it across Android Parcels.
 * writeToParcel and the Parcel constructor keep one field order, with the praise list last.
 * equals, hashCode and compareTo all key on msgId, so equal messages also compare as 0.
 */
package com.evledor.dzb.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 帖子消息信息
 * 
 */
public class PostsMessage implements Parcelable, Cloneable, Comparable {
	// 消息id
	int msgId;
	// 被回复的帖子id
	int origPid;
	// 回复的id
	int replyId;
	// 操作类型
	int opType;
	// 回复人id
	int replyUid;
	// 昵称
	String replyNick;
	// 消息主体数据
	String replyMsg;
	// 消息的发布时间
	int replyTime;
	// 图片地址
	String imageUrl;
	// 帖子内容
	String postsMsg;
	// 性别
	int gender;
	// 头像地址
	String headImageUrl;
	// 是否屏蔽消息
	boolean isBlock;
	// 回复类型
	int replyType;
	// 是否受限表达
	boolean isSecret;
	// 帖子被回复的数目
	int replyCount;
	// 赞过的人列表
	List<PraiseInfo> praiseList;

	/**
	 * praiseList starts as null rather than an empty list, so callers of getPraiseList must handle
	 * null.
	 */
	public PostsMessage() {
		msgId = 0;
		origPid = 0;
		replyId = 0;
		opType = 0;
		replyUid = 0;
		replyNick = "";
		replyMsg = "";
		replyTime = 0;
		imageUrl = "";
		postsMsg = "";
		gender = 0;
		headImageUrl = "";
		isBlock = false;
		replyType = 0;
		isSecret = false;
		replyCount = 0;
		praiseList = null;
	}

	/**
	 * Reads in the order writeToParcel writes; each read advances the stream, so the praise list
	 * is found only after all sixteen scalar fields have been consumed.
	 */
	public PostsMessage(Parcel parcel) {
		msgId = 0;
		origPid = 0;
		replyId = 0;
		opType = 0;
		replyUid = 0;
		replyNick = "";
		replyMsg = "";
		replyTime = 0;
		imageUrl = "";
		postsMsg = "";
		gender = 0;
		headImageUrl = "";
		isBlock = false;
		replyType = 0;
		isSecret = false;
		replyCount = 0;
		praiseList = null;
		msgId = parcel.readInt();
		origPid = parcel.readInt();
		replyId = parcel.readInt();
		opType = parcel.readInt();
		replyUid = parcel.readInt();
		replyNick = parcel.readString();
		replyMsg = parcel.readString();
		replyTime = parcel.readInt();
		imageUrl = parcel.readString();
		postsMsg = parcel.readString();
		gender = parcel.readInt();
		headImageUrl = parcel.readString();
		// Only 1 reads back as true; writeToParcel writes 1 or 0.
		isBlock = (parcel.readInt() == 1);
		replyType = parcel.readInt();
		isSecret = (parcel.readInt() == 1);
		replyCount = parcel.readInt();
		// createTypedArrayList builds each entry through PraiseInfo.CREATOR, and it returns null
		// when writeTypedList was given a null list, so a null praiseList comes back as null.
		praiseList = parcel.createTypedArrayList(PraiseInfo.CREATOR);
	}

	public final int getMsgId() {
		return msgId;
	}

	public final void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public final int getOrigPid() {
		return origPid;
	}

	public final void setOrigPid(int origPid) {
		this.origPid = origPid;
	}

	public final int getReplyId() {
		return replyId;
	}

	public final void setReplyId(int replyId) {
		this.replyId = replyId;
	}

	public final int getOpType() {
		return opType;
	}

	public final void setOpType(int opType) {
		this.opType = opType;
	}

	private int getReplyUid() {
		return replyUid;
	}

	public final void setReplyUid(int replyUid) {
		this.replyUid = replyUid;
	}

	public final String getReplyNick() {
		return replyNick;
	}

	public final void setReplyNick(String replyNick) {
		this.replyNick = replyNick;
	}

	public final String getReplyMsg() {
		return replyMsg;
	}

	public final void setReplyMsg(String replyMsg) {
		this.replyMsg = replyMsg;
	}

	public final int getReplyTime() {
		return replyTime;
	}

	public final void setReplyTime(int replyTime) {
		this.replyTime = replyTime;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final String getPostsMsg() {
		return postsMsg;
	}

	public final void setPostsMsg(String postsMsg) {
		this.postsMsg = postsMsg;
	}

	public final int getGender() {
		return gender;
	}

	public final void setGender(int gender) {
		this.gender = gender;
	}

	public final String getHeadImageUrl() {
		return headImageUrl;
	}

	public final void setHeadImageUrl(String headImageUrl) {
		this.headImageUrl = headImageUrl;
	}

	public final boolean isBlock() {
		return isBlock;
	}

	public final void setBlock(boolean isBlock) {
		this.isBlock = isBlock;
	}

	public final int getReplyType() {
		return replyType;
	}

	public final void setReplyType(int replyType) {
		this.replyType = replyType;
	}

	private boolean isSecret() {
		return isSecret;
	}

	public final void setSecret(boolean isSecret) {
		this.isSecret = isSecret;
	}

	public final int getReplyCount() {
		return replyCount;
	}

	public final void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}

	/** The reply id, under the message list's name. */
	public final int getReplyPid() {
		return replyId;
	}

	/** The operation (PostOperate value), under the message list's name. */
	public final int getOperate() {
		return opType;
	}

	public final List<PraiseInfo> getPraiseList() {
		return praiseList;
	}

	/**
	 * Stores the caller's list reference as it is, so later changes to that list show up in this
	 * message and in its parcel output.
	 */
	public final void setPraiseList(List<PraiseInfo> praiseList) {
		this.praiseList = praiseList;
	}

	@SuppressWarnings("unused")
	private static Parcelable.Creator<PostsMessage> getCreator() {
		return CREATOR;
	}

	/**
	 * The Android Parcelable contract reads this public static CREATOR field to rebuild
	 * PostsMessage objects from a Parcel.
	 */
	public static final Parcelable.Creator<PostsMessage> CREATOR = new PostsMessageCreator();

	/**
	 * Equality rests on msgId alone; every other field, the praise list included, is ignored.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		if (!(obj instanceof PostsMessage)) {
			return false;
		}

		return msgId == ((PostsMessage)obj).msgId;

	}

	@Override
	public int hashCode() {
		return msgId;
	}

	/**
	 * Object.clone gives a shallow copy, so the clone and the original share one praiseList
	 * object, and adding to it through either one changes both.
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

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(msgId);
		parcel.writeInt(origPid);
		parcel.writeInt(replyId);
		parcel.writeInt(opType);
		parcel.writeInt(replyUid);
		parcel.writeString(replyNick);
		parcel.writeString(replyMsg);
		parcel.writeInt(replyTime);
		parcel.writeString(imageUrl);
		parcel.writeString(postsMsg);
		parcel.writeInt(gender);
		parcel.writeString(headImageUrl);
		parcel.writeInt(isBlock ? 1 : 0);
		parcel.writeInt(replyType);
		parcel.writeInt(isSecret ? 1 : 0);
		parcel.writeInt(replyCount);
		// Writes the list after every other field, which is where the Parcel constructor expects
		// it; writeTypedList requires PraiseInfo to be Parcelable.
		parcel.writeTypedList(praiseList);
	}

	/**
	 * Orders by msgId ascending: msgId 3 against 7 gives -1 and 7 against 3 gives 1. A null
	 * argument, or an object of another class, also gives -1.
	 */
	@Override
	public int compareTo(Object obj) {
		if (this == obj) {
			return 0;
		}

		if (obj == null) {
			return -1;
		}

		if (obj instanceof PostsMessage) {
			if (msgId > ((PostsMessage)obj).msgId) {
				return 1;
			}
			if (msgId == ((PostsMessage)obj).msgId) {
				return 0;
			}
		}

		return -1;
	}

	/**
	 * Prints every scalar field but not praiseList.
	 */
	@Override
	public String toString() {
		return "msgId = " + msgId + " origPid = " + origPid + " replyId = "
		+ replyId + " opType = " + opType + " replyUid = " + replyUid + " replyNick = "
		+ replyNick + " replyMsg = " + replyMsg + " replyTime = " + replyTime +" imageUrl = " + imageUrl
		+ " PostsMsg = " + postsMsg + " gender = " + gender
		+ " headImageUrl = "+ headImageUrl + " isBlock = " + isBlock 
		+ " replyType = " + replyType + " isSecret = " + isSecret +" replyCount = " + replyCount;
	}

}
