/*
 * Carries one reply in a vote column (user id, vote id, gender, avatar link, reply text, up count,
 * nickname, spColor, postTime and the isUp flag) and moves it across a Parcel. writeToParcel
 * writes the ten fields in the same order and with the same types that the private Parcel
 * constructor reads them. VoteReplyCreator reaches that constructor through a package-private
 * bridge constructor.
 */
package com.evledor.dzb.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 投票栏目回复信息实现类
 */
public class VoteReply implements Parcelable {
    public int uid = 0;            // 用户ID
    public int voteId = 0;            // 投票id
    public int gender = 0;            // 性别
    public String headImageUrl = "";    // 头像URL
    public String replyMessage = "";    // 回复内容
    public int upNum = 0;            // 赞总数
    public String nick = "";        // 昵称
    public int spColor = 0;
    public int postTime = 0;
    boolean isUp = false;

    private VoteReply(Parcel parcel) {
        uid = parcel.readInt();
        voteId = parcel.readInt();
        gender = parcel.readInt();
        headImageUrl = parcel.readString();
        replyMessage = parcel.readString();
        upNum = parcel.readInt();
        nick = parcel.readString();
        spColor = parcel.readInt();
        postTime = parcel.readInt();
        // Reads back the 1 or 0 that writeToParcel stores; any other int gives false.
        isUp = parcel.readInt() == 1 ? true : false;
    }

    public VoteReply() {
        super();
    }

    public final int getUid() {
        return uid;
    }

    public final void setUid(int uid) {
        this.uid = uid;
    }

    public final int getVoteId() {
        return voteId;
    }

    public final void setVoteId(int voteId) {
        this.voteId = voteId;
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

    public final String getReplyMessage() {
        return replyMessage;
    }

    public final void setReplyMessage(String replyMessage) {
        this.replyMessage = replyMessage;
    }

    public final int getUpNum() {
        return upNum;
    }

    public final void setUpNum(int upNum) {
        this.upNum = upNum;
    }

    public final String getNick() {
        return nick;
    }

    public final void setNick(String nick) {
        this.nick = nick;
    }

    public final int getSpColor() {
        return spColor;
    }

    public final void setSpColor(int spColor) {
        this.spColor = spColor;
    }

    public final int getPostTime() {
        return postTime;
    }

    public final void setPostTime(int postTime) {
        this.postTime = postTime;
    }

    public final boolean isUp() {
        return isUp;
    }

    public final void setUp(boolean isUp) {
        this.isUp = isUp;
    }

    // 供 VoteReplyCreator 调用
    VoteReply(Parcel parcel, byte unused) {
        this(parcel);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no CONTENTS_FILE_DESCRIPTOR bit is set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order must stay in step with the Parcel constructor: adding, removing or reordering
        // a write without the matching read shifts every later field.
        parcel.writeInt(uid);
        parcel.writeInt(voteId);
        parcel.writeInt(gender);
        parcel.writeString(headImageUrl);
        parcel.writeString(replyMessage);
        parcel.writeInt(upNum);
        parcel.writeString(nick);
        parcel.writeInt(spColor);
        parcel.writeInt(postTime);
        // The boolean goes into the parcel as an int, 1 or 0.
        parcel.writeInt(isUp ? 1 : 0);
    }

    /**
     * Android looks up this static field by the name CREATOR to unparcel a VoteReply.
     */
    public static final Parcelable.Creator<VoteReply> CREATOR = new VoteReplyCreator();

    @Override
    public String toString() {
        return "uid = " + uid + " voteId = " + voteId + " gender = " + gender + "headImageUrl = " + headImageUrl + "replyMessage = " + replyMessage +
                " upNum = " + upNum + " nick = " + nick + "spColor = " + spColor + " postTime = " + postTime + " isUp = " + isUp;
    }
}
