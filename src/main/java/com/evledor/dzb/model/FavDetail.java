/*
 * Holds one favourited post as a mutable record and moves it across Android Parcels. writeToParcel
 * writes the fourteen fields in a fixed order, and the Parcel constructor reads them back in that
 * same order, so the two must change together. Identity and ordering use different keys: equals
 * and hashCode go by postId, while compareTo goes by rId.
 */
package com.evledor.dzb.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evledor.dzb.protobuf.PostType;

/**
 * 收藏帖子信息
 * 
 */
public class FavDetail implements Parcelable, Cloneable, Comparable {
	// 收藏id
	int rId;
	// 帖子id
	int postId;
	// 珊瑚虫id
	int uId;
	// 收藏时间
	int addTime;
	// 发帖人昵称
	String nick;
	// 帖子的内容
	String message;
	// 图片地址
	String imageUrl;
	// 是否受限表达，1:表示受限表达，0:表示不是受限表达
	boolean isSecret;
	// 珊瑚虫性别
	int gender;
	// 珊瑚虫头像地址
	String faceUrl;
	// 拥有的证书
	String title;
	// 属性
	int propertyFlag;
	// 帖子类型
	int postType;
	// 收藏是否过期，0:未过期，1:已过期
	boolean isExpir;

	/**
	 * Every string starts empty rather than null and postType starts as the PT_OTHER value, so a
	 * record that was never filled in prints and parcels without null strings.
	 */
	public FavDetail() {
		rId = 0;
		postId = 0;
		uId = 0;
		addTime = 0;
		nick = "";
		message = "";
		imageUrl = "";
		isSecret = false;
		gender = 0;
		faceUrl = "";
		title = "";
		propertyFlag = 0;
		postType = PostType.PT_OTHER.getValue();
		isExpir = false;
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; the Parcel is a flat stream
	 * with no field tags, so one missing or reordered read shifts every later value.
	 */
	public FavDetail(Parcel parcel) {
		rId = 0;
		postId = 0;
		uId = 0;
		addTime = 0;
		nick = "";
		message = "";
		imageUrl = "";
		isSecret = false;
		gender = 0;
		faceUrl = "";
		title = "";
		propertyFlag = 0;
		postType = PostType.PT_OTHER.getValue();
		isExpir = false;
		rId = parcel.readInt();
		postId = parcel.readInt();
		uId = parcel.readInt();
		addTime = parcel.readInt();
		nick = parcel.readString();
		message = parcel.readString();
		imageUrl = parcel.readString();
		// Booleans travel as ints: only 1 reads back as true and any other value as false.
		isSecret = (parcel.readInt() == 1);
		gender = parcel.readInt();
		faceUrl = parcel.readString();
		title = parcel.readString();
		propertyFlag = parcel.readInt();
		postType = parcel.readInt();
		isExpir = (parcel.readInt() == 1);
	}

	public final int getRId() {
		return rId;
	}

	public final void setRId(int rId) {
		this.rId = rId;
	}

	public final int getPostId() {
		return postId;
	}

	public final void setPostId(int postId) {
		this.postId = postId;
	}

	public final int getUId() {
		return uId;
	}

	public final void setUId(int uId) {
		this.uId = uId;
	}

	public final int getAddTime() {
		return addTime;
	}

	public final void setAddTime(int addTime) {
		this.addTime = addTime;
	}

	public final String getNick() {
		return nick;
	}

	public final void setNick(String nick) {
		this.nick = nick;
	}

	public final String getMessage() {
		return message;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final boolean isSecret() {
		return isSecret;
	}

	public final void setSecret(boolean isSecret) {
		this.isSecret = isSecret;
	}

	public final int getGender() {
		return gender;
	}

	public final void setGender(int gender) {
		this.gender = gender;
	}

	public final String getFaceUrl() {
		return faceUrl;
	}

	public final void setFaceUrl(String faceUrl) {
		this.faceUrl = faceUrl;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	private int getPropertyFlag() {
		return propertyFlag;
	}

	public final void setPropertyFlag(int propertyFlag) {
		this.propertyFlag = propertyFlag;
	}

	public final int getPostType() {
		return postType;
	}

	public final void setPostType(int postType) {
		this.postType = postType;
	}

	public final boolean isExpir() {
		return isExpir;
	}

	public final void setExpir(boolean isExpir) {
		this.isExpir = isExpir;
	}

	@SuppressWarnings("unused")
	private static Parcelable.Creator<FavDetail> getCreator() {
		return CREATOR;
	}

	/**
	 * The Android Parcelable contract reads this public static CREATOR field to rebuild FavDetail
	 * objects from a Parcel.
	 */
	public static final Parcelable.Creator<FavDetail> CREATOR = new FavDetailCreator();


	/**
	 * Two records with the same postId are equal even if their rId or any other field differs, so
	 * a set or list lookup treats two favourites of one post as the same element.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		if (!(obj instanceof FavDetail)) {
			return false;
		}

		return postId == ((FavDetail)obj).postId;
	}

	@Override
	public int hashCode() {
		// Returns postId directly, so equal objects, which share a postId, always share a hash.
		return postId;
	}

	/**
	 * Object.clone makes a field-by-field copy that shares the same String references; because the
	 * class implements Cloneable, the clone call does not throw here.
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
		parcel.writeInt(rId);
		parcel.writeInt(postId);
		parcel.writeInt(uId);
		parcel.writeInt(addTime);
		parcel.writeString(nick);
		parcel.writeString(message);
		parcel.writeString(imageUrl);
		parcel.writeInt(isSecret ? 1 : 0);
		parcel.writeInt(gender);
		parcel.writeString(faceUrl);
		parcel.writeString(title);
		parcel.writeInt(propertyFlag);
		parcel.writeInt(postType);
		parcel.writeInt(isExpir ? 1 : 0);
	}

	/**
	 * Orders by rId ascending: 1 when this rId is larger, 0 when equal, and -1 when smaller, null
	 * or not a FavDetail. Because equals uses postId, two objects can compare as 0 yet be unequal,
	 * for example rId 5 with postId 10 against rId 5 with postId 11.
	 */
	@Override
	public int compareTo(Object obj) {
		if (this == obj) {
			return 0;
		}

		if (obj == null) {
			return -1;
		}

		if (obj instanceof FavDetail) {
			if (rId > ((FavDetail)obj).rId) {
				return 1;
			}
			if (rId == ((FavDetail)obj).rId) {
				return 0;
			}
		}

		return -1;
	}

	@Override
	public String toString() {
		return "rId = " + rId + " postId = " + postId + " uId = " 
		+ uId + " addTime = " + addTime + " nick = " + nick 
		+ " message = " + message + " imageUrl = " + imageUrl + " isSecret = " 
		+ isSecret + " gender = " + gender + " faceUrl = " + faceUrl 
		+ " title = " + title + " propertyFlag = " 
		+ propertyFlag + " postType = " + postType + " isExpir = " + isExpir;
	}
}
