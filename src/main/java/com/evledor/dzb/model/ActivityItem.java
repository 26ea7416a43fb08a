package com.evledor.dzb.model;

import android.os.Parcel;

import java.io.Serializable;
import java.util.List;

/**
 * 活动项
 */
public class ActivityItem implements Serializable, Cloneable {

	/** 活动ID */
	int pid = 0;
	/** 活动分类名称 */
	String catName = "";
	/** 活动分类ID */
	int cid = 0;
	/** 活动标题 */
	String title = "";
	/** 活动摘要url */
	String imgUrl = "";
	/** 活动主体内容 */
	String message = "";
	/** 图片列表 */
	List<String> imgList = null;
	/** 活动开始时间 */
	int startTime = 0;
	/** 活动结束时间 */
	int endTime = 0;
	/** 活动地点 */
	String area = "";
	/** 活动联系地址 */
	String address = "";
	/** 评论数 */
	int replyNum = 0;
	/** 收藏数 */
	int favNum = 0;
	/** 联系方式 */
	String contact = "";
	/** 用户UID */
	int uid = 0;
	/** 用户名 */
	String nick = "";
	/** 用户性别 */
	int gender = 0;
	/** 用户头像url */
	String headImageUrl = "";
	/** 是否收藏 */
	boolean isFav = false;
	/** 跳转类型 */
	int jumpType = 0;
	/** 跳转URL */
	String jumpUrl = "";
	/** 活动是否过期 true-过期 false-未过期 */
	boolean isExpir = false;
	/** 跳转名称 */
	String jumpName = "";

	/**
	 * 构造函数
	 */
	public ActivityItem() {

	}

	/**
	 * Fields are read in declaration order, and the writer must produce exactly this sequence of
	 * ints and strings. Booleans arrive as ints, where only 1 means true.
	 */
	private ActivityItem(Parcel source) {
		pid = source.readInt();
		catName = source.readString();
		cid = source.readInt();
		title = source.readString();
		imgUrl = source.readString();
		message = source.readString();
		// The list is rebuilt with String's class loader and replaces the null default.
		imgList = source.readArrayList(String.class.getClassLoader());
		startTime = source.readInt();
		endTime = source.readInt();
		area = source.readString();
		address = source.readString();
		replyNum = source.readInt();
		favNum = source.readInt();
		contact = source.readString();
		uid = source.readInt();
		nick = source.readString();
		gender = source.readInt();
		headImageUrl = source.readString();
		isFav = source.readInt() == 1;
		jumpType = source.readInt();
		jumpUrl = source.readString();
		isExpir = source.readInt() == 1;
		jumpName = source.readString();
	}

	/**
	 * @return the pid
	 */
	public final int getPid() {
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
	 * @return the catName
	 */
	public final String getCatName() {
		return catName;
	}

	/**
	 * @param catName
	 *            the catName to set
	 */
	public final void setCatName(String catName) {
		this.catName = catName;
	}

	/**
	 * @return the cid
	 */
	public final int getCid() {
		return cid;
	}

	/**
	 * @param cid
	 *            the cid to set
	 */
	public final void setCid(int cid) {
		this.cid = cid;
	}

	/**
	 * @return the title
	 */
	public final String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public final void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the imgUrl
	 */
	public final String getImgUrl() {
		return imgUrl;
	}

	/**
	 * @param imgUrl
	 *            the imgUrl to set
	 */
	public final void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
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
	 * @return the imgList
	 */
	public final List<String> getImgList() {
		// This returns the list itself, not a copy. It is null until set or read from a parcel, so
		// callers must check for null.
		return imgList;
	}

	/**
	 * @param imgList
	 *            the imgList to set
	 */
	public final void setImgList(List<String> imgList) {
		this.imgList = imgList;
	}

	/**
	 * @return the startTime
	 */
	public final int getStartTime() {
		return startTime;
	}

	/**
	 * @param startTime
	 *            the startTime to set
	 */
	public final void setStartTime(int startTime) {
		this.startTime = startTime;
	}

	/**
	 * @return the endTime
	 */
	public final int getEndTime() {
		return endTime;
	}

	/**
	 * @param endTime
	 *            the endTime to set
	 */
	public final void setEndTime(int endTime) {
		this.endTime = endTime;
	}

	/**
	 * @return the area
	 */
	public final String getArea() {
		return area;
	}

	/**
	 * @param area
	 *            the area to set
	 */
	public final void setArea(String area) {
		this.area = area;
	}

	/**
	 * @return the address
	 */
	public final String getAddress() {
		return address;
	}

	/**
	 * @param address
	 *            the address to set
	 */
	public final void setAddress(String address) {
		this.address = address;
	}

	/**
	 * @return the replyNum
	 */
	public final int getReplyNum() {
		return replyNum;
	}

	/**
	 * @param replyNum
	 *            the replyNum to set
	 */
	public final void setReplyNum(int replyNum) {
		this.replyNum = replyNum;
	}

	/**
	 * @return the favNum
	 */
	public final int getFavNum() {
		return favNum;
	}

	/**
	 * @param favNum
	 *            the favNum to set
	 */
	public final void setFavNum(int favNum) {
		this.favNum = favNum;
	}

	/**
	 * @return the contact
	 */
	public final String getContact() {
		return contact;
	}

	/**
	 * @param contact
	 *            the contact to set
	 */
	public final void setContact(String contact) {
		this.contact = contact;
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
	 * @return the headImageUrl
	 */
	public final String getHeadImageUrl() {
		return headImageUrl;
	}

	/**
	 * @param headImageUrl
	 *            the headImageUrl to set
	 */
	public final void setHeadImageUrl(String headImageUrl) {
		this.headImageUrl = headImageUrl;
	}

	/**
	 * @return the isFav
	 */
	public final boolean isFav() {
		return isFav;
	}

	/**
	 * @param isFav
	 *            the isFav to set
	 */
	public final void setFav(boolean isFav) {
		this.isFav = isFav;
	}

	/**
	 * @return the jumpType
	 */
	public final int getJumpType() {
		return jumpType;
	}

	/**
	 * @param jumpType
	 *            the jumpType to set
	 */
	public final void setJumpType(int jumpType) {
		this.jumpType = jumpType;
	}

	/**
	 * @return the jumpUrl
	 */
	public final String getJumpUrl() {
		return jumpUrl;
	}

	/**
	 * @param jumpUrl
	 *            the jumpUrl to set
	 */
	public final void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}

	/**
	 * @return the isExpir
	 */
	public final boolean isExpir() {
		// This returns the stored flag only; nothing here derives it from endTime.
		return isExpir;
	}

	/**
	 * @param isExpir
	 *            the isExpir to set
	 */
	public final void setExpir(boolean isExpir) {
		this.isExpir = isExpir;
	}

	/**
	 * @return the jumpName
	 */
	public final String getJumpName() {
		return jumpName;
	}

	/**
	 * @param jumpName
	 *            the jumpName to set
	 */
	public final void setJumpName(String jumpName) {
		this.jumpName = jumpName;
	}

	/**
	 * Identity is the pair of pid and cid; title, isFav, isExpir and every other field are
	 * ignored. Two items with the same pid under different cid values are not equal.
	 */
	@Override
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if (!(object instanceof ActivityItem)) {
			return false;
		}
		ActivityItem entry = (ActivityItem) object;
		return (entry.pid == pid && entry.cid == cid);
	}

	@Override
	public int hashCode() {
		// The hash uses pid alone. This stays consistent with equals because equal items share
		// pid, but items differing only in cid land in the same bucket.
		int hashCode = pid;
		return hashCode;
	}

	@Override
	public Object clone() {
		Object object = null;
		try {
			// This is a shallow copy, so the clone and the original share one imgList, and a
			// change made through either shows in both. Strings and primitives are copied as
			// values.
			object = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false); // should never fall into here!
		}
		return object;
	}

	/**
	 * Every field is included, with imgList printed through the list's own toString.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("pid = ");
		sb.append(pid);
		sb.append(" catName = ");
		sb.append(catName);
		sb.append(" cid = ");
		sb.append(cid);
		sb.append(" title = ");
		sb.append(title);
		sb.append(" imgUrl = ");
		sb.append(imgUrl);
		sb.append(" message = ");
		sb.append(message);
		sb.append(" imgList = ");
		sb.append(imgList);
		sb.append(" startTime = ");
		sb.append(startTime);
		sb.append(" endTime = ");
		sb.append(endTime);
		sb.append(" area = ");
		sb.append(area);
		sb.append(" address = ");
		sb.append(address);
		sb.append(" replyNum = ");
		sb.append(replyNum);
		sb.append(" favNum = ");
		sb.append(favNum);
		sb.append(" contact = ");
		sb.append(contact);
		sb.append(" uid = ");
		sb.append(uid);
		sb.append(" nick = ");
		sb.append(nick);
		sb.append(" gender = ");
		sb.append(gender);
		sb.append(" headImageUrl = ");
		sb.append(headImageUrl);
		sb.append(" isFav = ");
		sb.append(isFav);
		sb.append(" jumpType = ");
		sb.append(jumpType);
		sb.append(" jumpUrl = ");
		sb.append(jumpUrl);
		sb.append(" isExpir = ");
		sb.append(isExpir);
		sb.append(" jumpName = ");
		sb.append(jumpName);
		return sb.toString();
	}

}
