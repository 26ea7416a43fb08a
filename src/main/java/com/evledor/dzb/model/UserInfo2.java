/*
 * Holds one user's profile as a mutable record that can be Java-serialized, cloned or read from a
 * Parcel. It covers identity, factory area, distance, hometown, activity and social counts, coins,
 * levels and recommendation data. Most fields are public and also have getters and setters, and a
 * block of alias getters lets screens read the same fields under their own names. Identity is the
 * user id alone, because equals and hashCode look only at uid.
 */
package com.evledor.dzb.model;

import android.os.Parcel;

import com.evledor.dzb.protobuf.HomeTown;

import java.io.Serializable;

/**
 * 用户信息实现类
 *
 */
public class UserInfo2 implements Serializable, Cloneable {
    /**
     * uid has no initializer, so it starts at 0 like gender and factoryId, while nick and headUrl
     * start null and factoryName starts as "".
     */
    public int uid;            // 用户ID
    public String nick;        // 用户昵称
    public String headUrl;    // 头像URL
    public int gender;            // 性别
    public int factoryId;        // 厂区ID
    public String factoryName = "";// 厂区名称
    /**
     * distance is read from the parcel with readDouble, so the writer must put a double at that
     * slot.
     */
    public double distance = 0;    // 距离
    public int visitNum = 0;    // 访问人数
    public int replyNum = 0;    // 回复人数
    public int upNum = 0;    // 赞总数
    public int level = 0;    // 等级
    /**
     * homeTown starts null and stays null until it is set or read, so readers must handle null.
     */
    public HomeTown homeTown = null;    // 故乡信息
    public int currentFocusState = 0;    // 关注状态
    public int postsNum = 0;    // 用户发贴数
    public int focusUserNum = 0;    // 用户关注的人数
    public int fansUserNum = 0;    // 用户的粉丝数
    public int newFansUserNum = 0; // 用户新粉丝数
    public int coinNum = 0;    //金币数
    public int userLevel = 0;    // 用户级别
    public int rid = 0;
    public String recomReason = "";//推荐理由
    public String remark = ""; //备注名

    public UserInfo2() {
        super();
    }

    /**
     * Private, so only code in this class can call it. It reads 22 values in a fixed order that
     * any writer must match, and the homeTown slot must hold a Serializable HomeTown or the cast
     * throws ClassCastException.
     */
    private UserInfo2(Parcel parcel) {
        uid = parcel.readInt();
        nick = parcel.readString();
        headUrl = parcel.readString();
        gender = parcel.readInt();
        factoryId = parcel.readInt();
        factoryName = parcel.readString();
        distance = parcel.readDouble();
        visitNum = parcel.readInt();
        replyNum = parcel.readInt();
        upNum = parcel.readInt();
        level = parcel.readInt();
        // readSerializable rebuilds a separate HomeTown object by Java deserialization.
        homeTown = (HomeTown) parcel.readSerializable();
        currentFocusState = parcel.readInt();
        postsNum = parcel.readInt();
        focusUserNum = parcel.readInt();
        fansUserNum = parcel.readInt();
        newFansUserNum = parcel.readInt();
        coinNum = parcel.readInt();
        userLevel = parcel.readInt();
        rid = parcel.readInt();
        recomReason = parcel.readString();
        remark = parcel.readString();
    }

    /* The personal page and the links read the fields below under these names. */
    public final int getUserId() {
        // getUserId and getUid return uid, and setUserId and setUid both write it.
        return uid;
    }

    public final void setUserId(int userId) {
        this.uid = userId;
    }

    /**
     * getNickName and getNick read the same field, and so do getHeadImageUrl and getHeadUrl.
     */
    public final String getNickName() {
        return nick;
    }

    public final void setNickName(String nickName) {
        this.nick = nickName;
    }

    public final String getHeadImageUrl() {
        return headUrl;
    }

    /**
     * Each count alias reads one stored field: fans come from fansUserNum and focus from
     * focusUserNum, while replies, ups and visits come from replyNum, upNum and visitNum.
     */
    public final int getFansCount() {
        return fansUserNum;
    }

    public final int getFocusCount() {
        return focusUserNum;
    }

    public final int getReplyCount() {
        return replyNum;
    }

    public final int getUpCount() {
        return upNum;
    }

    public final int getVisitCount() {
        return visitNum;
    }

    public final int getUserType() {
        // Returns userLevel, not level; the two are separate fields with separate setters.
        return userLevel;
    }

    /** The user's factory, shown as his place. */
    public final String getAddress() {
        return factoryName;
    }

    public final int getUid() {
        return this.uid;
    }

    public final void setUid(int uid) {
        this.uid = uid;
    }

    public final String getNick() {
        return this.nick;
    }

    public final void setNick(String nick) {
        this.nick = nick;
    }

    public final String getHeadUrl() {
        return this.headUrl;
    }

    public final void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public final int getGender() {
        return this.gender;
    }

    public final void setGender(int gender) {
        this.gender = gender;
    }

    public final int getFactoryId() {
        return this.factoryId;
    }

    public final void setFactoryId(int factoryId) {
        this.factoryId = factoryId;
    }

    public final String getFactoryName() {
        return this.factoryName;
    }

    public final void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    /**
     * getDistance, getHomeTown, getRid and getRemark are private, so outside code reads these
     * values through the public fields.
     */
    private double getDistance() {
        return this.distance;
    }

    public final void setDistance(double distance) {
        this.distance = distance;
    }

    public final int getVisitNum() {
        return this.visitNum;
    }

    public final void setVisitNum(int visitNum) {
        this.visitNum = visitNum;
    }

    public final int getReplyNum() {
        return this.replyNum;
    }

    public final void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public final int getUpNum() {
        return this.upNum;
    }

    public final void setUpNum(int upNum) {
        this.upNum = upNum;
    }

    public final int getLevel() {
        return this.level;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    private HomeTown getHomeTown() {
        return this.homeTown;
    }

    public final void setHomeTown(HomeTown homeTown) {
        this.homeTown = homeTown;
    }

    public final int getCurrentFocusState() {
        return this.currentFocusState;
    }

    public final void setCurrentFocusState(int currentFocusState) {
        this.currentFocusState = currentFocusState;
    }

    public final int getPostsNum() {
        return this.postsNum;
    }

    public final void setPostsNum(int postsNum) {
        this.postsNum = postsNum;
    }

    public final int getFocusUserNum() {
        return this.focusUserNum;
    }

    public final void setFocusUserNum(int focusUserNum) {
        this.focusUserNum = focusUserNum;
    }

    public final int getFansUserNum() {
        return this.fansUserNum;
    }

    public final void setFansUserNum(int fansUserNum) {
        this.fansUserNum = fansUserNum;
    }

    public final int getNewFansUserNum() {
        return this.newFansUserNum;
    }

    public final void setNewFansUserNum(int newFansUserNum) {
        this.newFansUserNum = newFansUserNum;
    }

    public final int getCoinNum() {
        return this.coinNum;
    }

    public final void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public final int getUserLevel() {
        return this.userLevel;
    }

    public final void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    private int getRid() {
        return this.rid;
    }

    public final void setRid(int rid) {
        this.rid = rid;
    }

    public final String getRecomReason() {
        return this.recomReason;
    }

    public final void setRecomReason(String recomReason) {
        this.recomReason = recomReason;
    }

    private String getRemark() {
        return this.remark;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public boolean equals(Object obj) {
        // Only uid counts: two objects with uid 7 are equal even if nick or counts differ, so a
        // set keeps just one of them. instanceof is false for null, so null is never equal.
        return (obj != null && obj instanceof UserInfo2 && ((UserInfo2) obj).uid == this.uid);
    }

    @Override
    public int hashCode() {
        // Returns uid, which equal objects always share, so hashes match whenever equals is true.
        return this.uid;
    }

    @Override
    public Object clone() {
        Object copyObj = null;
        try {
            // Shallow copy: the clone shares the same HomeTown object, so changing that object
            // through one copy shows in the other, but assigning a new homeTown on one copy does
            // not.
            copyObj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false; //bug
        }
        return copyObj;
    }

    @Override
    public String toString() {
        // Prints every field, including homeTown through its own toString.
        StringBuilder buf = new StringBuilder();
        buf.append("uid = ").append(uid).append(", nick = ").append(nick).append(", headUrl = ").append(headUrl).append(", gender = ").append(gender).append(", factoryId = ").append(factoryId).append(", factoryName = ").append(factoryName)
                .append(", distance = ").append(distance).append(", visitNum = ").append(visitNum).append(", replyNum = ").append(replyNum).append(", upNum = ").append(upNum).append(", level = ").append(level).append(", homeTown = ").append(homeTown).append(", currentFocusState = ").append(currentFocusState).append(", postsNum = ").append(postsNum).append(", focusUserNum = ").append(focusUserNum).append(", fansUserNum = ").append(fansUserNum)
                .append(", newFansUserNum = ").append(newFansUserNum).append(", coinNum = ").append(coinNum)
                .append(", userLevel = ").append(userLevel).append(", rid = ").append(rid).append(", recomReason = ").append(recomReason).append(", remark = ").append(remark);
        return buf.toString();
    }
}
