/*
 * Carries a post's up count, reply count and deleted flag, keyed by post id, and moves them across
 * Android Parcels as four ints written and read in the same order. A second set of accessors
 * exposes the same fields under other names, so setPostsId and setPid both change the single
 * postsId field. equals and hashCode use postsId only, and the class defines no ordering.
 */
package com.evledor.dzb.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 更新列表项内部数据
 * 
 */
public class PostsUpdater implements Parcelable, Cloneable {

	// 帖子id
	int postsId;
	// 帖子点赞数目
	int upNum;
	// 帖子回复数目
	int replyNum;
	// 自己是否删除这条消息
	boolean isDelete;
	
	public PostsUpdater() {
		postsId = 0;
		upNum = 0;
		replyNum = 0;
		isDelete = false;
	}

	public PostsUpdater(Parcel parcel) {
		postsId = 0;
		upNum = 0;
		replyNum = 0;
		isDelete = false;
		this.postsId = parcel.readInt();
		this.upNum = parcel.readInt();
		this.replyNum = parcel.readInt();
		// Only an int of 1 restores true; writeToParcel writes 1 or 0.
		this.isDelete = (parcel.readInt() == 1);
	}

	public final int getPostsId() {
		return postsId;
	}

	public final void setPostsId(int postsId) {
		this.postsId = postsId;
	}

	public final int getUpNum() {
		return upNum;
	}

	public final void setUpNum(int upNum) {
		this.upNum = upNum;
	}

	public final int getReplyNum() {
		return replyNum;
	}

	public final void setReplyNum(int replyNum) {
		this.replyNum = replyNum;
	}

	public final boolean isDelete() {
		return isDelete;
	}

	public final void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	/* The names the posts manager uses for the fields above. */
	public final int getPostId() {
		return postsId;
	}

	public final void setPid(int pid) {
		this.postsId = pid;
	}

	public final int getUpCount() {
		return upNum;
	}

	public final int getCommentCount() {
		return replyNum;
	}

	public final boolean isDeleted() {
		return isDelete;
	}

	public final void setDeleted(boolean deleted) {
		this.isDelete = deleted;
	}

	public static final Parcelable.Creator<PostsUpdater> CREATOR = new PostsUpdaterCreator();

	/**
	 * Two updates for the same post are equal whatever their counts, so a HashSet keeps whichever
	 * of them was added first.
	 */
	@Override
	public boolean equals(Object obj) {

		if (null == obj) {
			return false;
		}

		if (!(obj instanceof PostsUpdater)) {
			return false;
		}
		PostsUpdater t = (PostsUpdater) obj;
		return t.postsId == this.postsId;
	}

	@Override
	public int hashCode() {
		return this.postsId;
	}

	/**
	 * Shallow copy through Object.clone; every field is a primitive, so the copy shares nothing
	 * with the original.
	 */
	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(this.postsId);
		parcel.writeInt(this.upNum);
		parcel.writeInt(this.replyNum);
		parcel.writeInt(this.isDelete ? 1 : 0);
	}

	
	@Override
	public String toString() {
		return "postsId = " + this.postsId + " upNum = "
		+ this.upNum + " replyNum = " + this.replyNum + " isDelete = "
		+ isDelete;
	}
}
