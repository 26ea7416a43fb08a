/*
 * Carries a user's id, nickname, head image URL and gender in public fields, set one by one after
 * the empty constructor or all at once by the four-argument one.
 */
package com.evledor.dzb.model;

import com.evledor.dzb.protobuf.GENDER;

import java.io.Serializable;

/**
 * UserProfile
 */
public final class UserProfile implements Serializable {
    /** 序列化ID */
    private static final long SERIAL_UID  = 1020304050688L;

    public int userId;

    public String nickName;

    public String headImageUrl;

    public GENDER gender;

    public UserProfile()
    {

    }

    /**
     * 构造函数
     * @param userId
     * @param nickName
     * @param headImageUrl
     * @param gender
     */
    public UserProfile(int userId, String nickName, String headImageUrl, GENDER gender)
    {
        this.userId = userId;
        this.nickName = nickName;
        this.headImageUrl = headImageUrl;
        this.gender = gender;
    }

    /**
     * Neither constructor sets this, so it stays 0 until a caller assigns it.
     */
    public long timestamp;
}
