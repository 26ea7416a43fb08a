/*
 * Holds one user's data for lists of users and carries it between screens as a Parcelable. The
 * public fields are read and written either directly or through getter and setter pairs. A few
 * extra getters (getUserId, getUserName, getHeadUrl, getFocusState) return the same fields under
 * other names. writeToParcel and the Parcel constructor must handle the nine fields in the same
 * order and with the same types.
 */
package com.evledor.dzb.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user who praised a post (or manages a channel): id, nick, gender, head image, when he
 * praised, his visit count, whether the current user follows him, and his signature.
 */
public class PraiseInfo implements Parcelable {
    /**
     * Android looks up this public static field by name to rebuild instances from a Parcel, so it
     * must keep the name CREATOR.
     */
    public static final Parcelable.Creator<PraiseInfo> CREATOR = new PraiseInfoCreator();

    public int uid = 0;
    public String nick = "";
    public int gender = 0;
    public String headImageUrl = "";
    public int upTime = 0;
    public int visitCount = 0;
    public int followState = 0;
    public String userSign = "";
    /** The name the current user gave him; "" when none. */
    public String remark = "";

    public PraiseInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    PraiseInfo(Parcel parcel) {
        // Each read must match the write at the same position and of the same type; a field added
        // to only one side shifts every later read. A null string written comes back as null, not
        // as the "" default.
        uid = parcel.readInt();
        nick = parcel.readString();
        gender = parcel.readInt();
        headImageUrl = parcel.readString();
        upTime = parcel.readInt();
        visitCount = parcel.readInt();
        followState = parcel.readInt();
        userSign = parcel.readString();
        remark = parcel.readString();
    }

    public final int getUid() {
        return uid;
    }

    public final void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Returns uid, as getUid does.
     */
    public final int getUserId() {
        return uid;
    }

    public final String getUserName() {
        return nick;
    }

    public final String getHeadUrl() {
        return headImageUrl;
    }

    public final String getNick() {
        return nick;
    }

    public final void setNick(String nick) {
        this.nick = nick;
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

    /** The head image as the server names it (faceurl). */
    public final void setFaceUrl(String faceUrl) {
        // Writes the same field as setHeadImageUrl.
        this.headImageUrl = faceUrl;
    }

    public final int getUpTime() {
        return upTime;
    }

    public final void setUpTime(int upTime) {
        this.upTime = upTime;
    }

    public final int getVisitCount() {
        return visitCount;
    }

    public final void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public final int getFollowState() {
        return followState;
    }

    public final void setFollowState(int followState) {
        this.followState = followState;
    }

    /**
     * Returns followState, as getFollowState does.
     */
    public final int getFocusState() {
        return followState;
    }

    public final String getUserSign() {
        return userSign;
    }

    public final void setUserSign(String userSign) {
        this.userSign = userSign;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must stay in step with the PraiseInfo(Parcel) constructor; remark goes last
        // on both sides.
        dest.writeInt(uid);
        dest.writeString(nick);
        dest.writeInt(gender);
        dest.writeString(headImageUrl);
        dest.writeInt(upTime);
        dest.writeInt(visitCount);
        dest.writeInt(followState);
        dest.writeString(userSign);
        dest.writeString(remark);
    }
}
