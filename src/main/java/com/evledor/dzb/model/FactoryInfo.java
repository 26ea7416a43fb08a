/*
 * Holds one factory area's data (id, name, distance, user and post counts, logo link, and the
 * leaveTime, beginTime and endTime values) as a plain mutable record that can be Java-serialized,
 * cloned or rebuilt from a Parcel. The Parcel constructor and the setters fill the fields, while
 * the getters, equals, hashCode and toString only read them. Equality and hashing rest on the id,
 * so an instance can be found again in sets and maps as long as the compared fields are not
 * changed while it is stored.
 */
package com.evledor.dzb.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 厂区信息实现类
 */
public class FactoryInfo implements Serializable, Cloneable {
    public static final Parcelable.Creator<FactoryInfo> CREATOR = new FactoryInfoCreator();
    int factoryId = 0;    // 厂区id
    public String factoryName;    // 厂区名
    public double distance = 0;    // 距离
    public int userNum = 0;    // 用户个数
    public int postsNum = 0;    // 发贴个数
    public String logoUrl = "";    // 厂区头像
    public int leaveTime = 0;  // 不活动时间
    public int beginTime = 0;  // 厂区活跃开始时段
    public int endTime = 0;  // 厂区活跃结束时段

    /**
     * Reads nine values in a fixed order: an int, a String, a double, two ints, a String, then
     * three ints. The parcel must have been written with exactly these types in this order, or
     * every later field is misread.
     */
    public FactoryInfo(Parcel parcel) {
        factoryId = parcel.readInt();
        factoryName = parcel.readString();
        distance = parcel.readDouble();
        userNum = parcel.readInt();
        postsNum = parcel.readInt();
        logoUrl = parcel.readString();
        leaveTime = parcel.readInt();
        beginTime = parcel.readInt();
        endTime = parcel.readInt();
    }
    
    public FactoryInfo() {
        super();
    }

    public final int getFactoryId() {
        return this.factoryId;
    }

    public final void setFactoryId(int factoryId) {
        this.factoryId = factoryId;
    }

    /**
     * Writes the same field as setFactoryId; setName below likewise shares factoryName with
     * setFactoryName, so whichever call comes last wins.
     */
    public final void setId(int id) {
        this.factoryId = id;
    }

    public final void setName(String name) {
        this.factoryName = name;
    }

    public final String getFactoryName() {
        return this.factoryName;
    }

    public final void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public final double getDistance() {
        return this.distance;
    }

    public final void setDistance(double distance) {
        this.distance = distance;
    }

    public final int getUserNum() {
        return this.userNum;
    }

    public final void setUserNum(int userNum) {
        this.userNum = userNum;
    }

    public final int getPostsNum() {
        return this.postsNum;
    }

    public final void setPostsNum(int postsNum) {
        this.postsNum = postsNum;
    }

    private String getLogoUrl() {
        return this.logoUrl;
    }

    public final void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public final int getLeaveTime() {
        return this.leaveTime;
    }

    public final void setLeaveTime(int leaveTime) {
        this.leaveTime = leaveTime;
    }

    public final int getBeginTime() {
        return this.beginTime;
    }

    public final void setBeginTime(int beginTime) {
        this.beginTime = beginTime;
    }

    public final int getEndTime() {
        return this.endTime;
    }

    public final void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    @Override
    public boolean equals(Object o) {
        // Two instances are equal when id, distance and user count all match, and name, post
        // count, logo and times are ignored. Example: id 5, distance 1.2 and 3 users on both sides
        // are equal even with different names. Distance is compared with exact double ==, so 1.2
        // and 1.2000001 differ.
        if (o != null && o instanceof FactoryInfo) {
            FactoryInfo factoryInfo = (FactoryInfo) o;
            if (factoryInfo.factoryId == this.factoryId && factoryInfo.distance == this.distance && factoryInfo.userNum == this.userNum) {
                return true;
            }
        } else {
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses only factoryId, which equal objects always share, so the hash agrees with equals.
        return this.factoryId;
    }

    @Override
    public Object clone() {
        Object copyObj = null;
        try {
            // Shallow copy through Object.clone, so the clone refers to the same String objects.
            // The class implements Cloneable, so Object.clone does not throw here.
            copyObj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false; //bug
        }
        
        return copyObj;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("factoryId = ").append(factoryId).append(" factoryName = ").append(factoryName).append(" distance = ").append(distance).append(" userNum = ").append(userNum).append(" postsNum = ")
            .append(postsNum).append(" logoUrl = ").append(logoUrl).append(" leaveTime = ").append(leaveTime).append(" beginTime = ").append(beginTime)
            .append(" endTime = ").append(endTime);
        return sb.toString();
    }
}
