package com.evledor.dzb.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Two accounts are equal when uin and sid match; name, the default flag and the other fields play
 * no part. clone gives a shallow copy, which only shares immutable strings because every other
 * field is primitive.
 */
public class LoginAccount implements Serializable, Cloneable {
    /** 用户UIN */
    public long uin;
    /** 用户手机号码 */
    public String mobileNo;
    /** 用户昵称 */
    public String name;
    /** 是否是默认账户 */
    public boolean isDefaultAccount;
    /** 用户邮箱 */
    public String email;
    /** session ID 时间 */
    public String sidTime;
    /** session ID */
    public String sid;
    /** 所属工厂ID */
    public int     factoryId;
    /** 所属工厂名 */
    public String factoryName;
    /** 用户性别 */
    public int gender;
    /** 用户头像地址 */
    public String headImageUrl;
    /** 年龄 */
    public int age;
    /** 户籍地 */
    public String hometownCode;
    public String hometownName;
    /** 备注 */
    public String remark;
    /**
     * Both coordinates start at 0. Their getters are private, so other code reads the public
     * fields.
     */
    public double  longitude ;
    public double  latitude;

    /**
     * 默认构造函数
     */
    public LoginAccount()
    {
        // Every string starts as "" rather than null, so the getters return "" until a value is
        // set.
        uin = 0;
        mobileNo = "";
        name = "";
        // A freshly built account counts as the default one.
        this.isDefaultAccount = true;
        email = "";
        sidTime = "";
        sid = "";
        factoryId = 0;
        factoryName = "";
        gender = 0;
        headImageUrl = "";
        age = 0;
        hometownCode = "";
        hometownName = "";
        remark = "";
        longitude = 0;
        latitude = 0;
    }

    /**
     * @return UIN
     */
    public final long getUin()
    {
        return uin;
    }

    /**
     * The user id is the UIN.
     */
    public final long getUserId()
    {
        return uin;
    }

    public final long getId()
    {
        return uin;
    }

    public final long getUid()
    {
        return uin;
    }

    public final String getNickName()
    {
        return name;
    }

    /** The account's factory id. */
    public final int getFid()
    {
        return factoryId;
    }

    /** The factory (place) the account is set to. */
    public final int getPid()
    {
        return factoryId;
    }

    /** When the session was given (sidTime, ms); 0 when there is none. */
    public final long getTimestamp()
    {
        try
        {
            return sidTime == null ? 0 : Long.parseLong(sidTime.trim());
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    /**
     * @param uin 要设置的 UIN
     */
    public final void setUin(long uin)
    {
        this.uin = uin;
    }

    /**
     * @return 手机号
     */
    public final String getMobileNo()
    {
        return mobileNo;
    }

    /**
     * @param mobileNo 要设置的 手机号
     */
    public final void setMobileNo(String mobileNo)
    {
        this.mobileNo = mobileNo;
    }

    /**
     * @return 用户昵称
     */
    public final String getName()
    {
        return name;
    }

    /**
     * @param name 要设置的 用户昵称
     */
    public final void setName(String name)
    {
        this.name = name;
    }

    /**
     * @return 是否是默认用户
     */
    private boolean isDefaultAccount()
    {
        return isDefaultAccount;
    }

    /**
     * 设置账号为缺省帐号
     */
    public final void makeDefaultAccount()
    {
        // This only ever sets the flag to true; the class offers no method that clears it.
        isDefaultAccount = true;
    }

    /**
     * @return 用户邮箱
     */
    private String getEmail()
    {
        return email;
    }

    /**
     * @param email 要设置的 用户邮箱
     */
    private void setEmail(String email)
    {
        this.email = email;
    }

    /**
     * @return session ID 时间
     */
    private String getSidTime()
    {
        return sidTime;
    }

    /**
     * @param sidTime 要设置的 session ID 时间
     */
    private void setSidTime(String sidTime)
    {
        this.sidTime = sidTime;
    }

    /**
     * @return session ID
     */
    public final String getSid()
    {
        return sid;
    }

    /**
     * @param sid 要设置的 session ID
     */
    public final void setSid(String sid)
    {
        this.sid = sid;
    }

    /**
     * @return 所属工厂ID
     */
    public final int getFactoryId()
    {
        return factoryId;
    }

    /**
     * @param factoryId 要设置的 所属工厂ID
     */
    public final void setFactoryId(int factoryId)
    {
        this.factoryId = factoryId;
    }

    /**
     * @return 所属工厂名
     */
    public final String getFactoryName()
    {
        return factoryName;
    }

    /**
     * @param factoryName 要设置的 所属工厂名
     */
    public final void setFactoryName(String factoryName)
    {
        this.factoryName = factoryName;
    }

    /**
     * @return 用户性别
     */
    public final int getGender()
    {
        return gender;
    }

    /**
     * @param gender 要设置的 用户性别
     */
    public final void setGender(int gender)
    {
        this.gender = gender;
    }

    /**
     * @return 用户头像地址
     */
    public final String getHeadImageUrl()
    {
        return headImageUrl;
    }

    /**
     * @param headImageUrl 要设置的 用户头像地址
     */
    public final void setHeadImageUrl(String headImageUrl)
    {
        this.headImageUrl = headImageUrl;
    }

    /**
     * @return 年龄
     */
    private int getAge()
    {
        return age;
    }

    /**
     * @param age 要设置的 年龄
     */
    public final void setAge(int age)
    {
        this.age = age;
    }

    /**
     * @return 户籍地
     */
    public final String getHometownCode()
    {
        return hometownCode;
    }

    /**
     * @param hometownCode 要设置的 户籍地
     */
    public final void setHometownCode(String hometownCode)
    {
        this.hometownCode = hometownCode;
    }

    /**
     * @return 户籍地
     */
    public final String getHometownName()
    {
        return hometownName;
    }

    /**
     * @param hometownName 要设置的 户籍地
     */
    public final void setHometownName(String hometownName)
    {
        this.hometownName = hometownName;
    }

    /**
     * @return 备注
     */
    public final String getRemark()
    {
        return remark;
    }

    /**
     * @param remark 要设置的 备注
     */
    public final void setRemark(String remark)
    {
        this.remark = remark;
    }

    /**
     * 获取经度
     * @return double
     */
    private double getLongitude()
    {
        return longitude;
    }

    /**
     * 设置经度
     * @param longitude
     */
    public final void setLongitude(double longitude)
    {
        this.longitude = longitude;
    }

    /**
     * 获取纬度
     * @return double
     */
    private double getLatitude()
    {
        return latitude;
    }

    /**
     * 设置纬度
     * @param latitude
     */
    public final void setLatitude(double latitude)
    {
        this.latitude = latitude;
    }


    /** 用户比较 */
    @Override
    public boolean equals(Object other)
    {
        if (other == null)
        {
            return false;
        }
        if (!(other instanceof LoginAccount))
        {
            return false;
        }
        LoginAccount loginAccount = (LoginAccount)other;
        // TextUtils.equals treats two null sids as equal, so accounts with the same uin and no sid
        // match.
        return (uin == loginAccount.uin && TextUtils.equals(sid, loginAccount.sid));
    }

    /**
     * 获取该account的hashcode
     * @return
     */
    @Override
    public int hashCode()
    {
        // sid 的字符串哈希参与计算（为 null 时按 0 计）
        int hashCode = new Long(uin).hashCode() ^ ((sid == null ? 0 : sid.hashCode()) * 37);
        return hashCode;
    }

    /**
     * clone account
     */
    @Override
    public Object clone()
    {
        Object object = null;
        try
        {
            // This cannot fail because the class implements Cloneable; the copy holds the same
            // field values as the original.
            object = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            assert (false); //should never fall into here!
        }
        return object;
    }

    /**
     * 判断本对象是否是一个合法的用户对象
     * 如果用户ID、SessionID以及用户的别名任一为空，则判断为非法
     * @return true : valid , false
     */
    public final boolean isValid()
    {
        // uin must be strictly positive, and a null or "" sid or name counts as empty. An account
        // from the default constructor fails this check because uin is 0 and sid and name are "".
        return uin > 0 && !TextUtils.isEmpty(sid) && !TextUtils.isEmpty(name);
    }

    @Override
    public String toString() {
        // Log searches must use these labels, such as sid_time, which are not always the field
        // names.
        return "LoginAccount [uin=" + uin + ", mobileNo=" + mobileNo + ", name=" + name + ", isdefaultaccount="
            + isDefaultAccount + ", email=" + email + ", sid_time=" + sidTime + ", sid=" + sid + ", factoryId="
            + factoryId + ", factoryName=" + factoryName + ", gender=" + gender + ", headImageUrl=" + headImageUrl
            + ", age=" + age + ", hometownCode=" + hometownCode + ", hometownName=" + hometownName + ", remark="
            + remark + ", longtitude=" + longitude + ", latitude=" + latitude + "]";
    }
}
