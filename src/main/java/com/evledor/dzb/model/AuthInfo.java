/*
 * Holds five string credentials and identifiers as public mutable fields, each starting as an
 * empty string rather than null. Values are read through the public getters or the fields
 * themselves. The setters and the all-field constructor are private, so outside code changes
 * values only by assigning the fields. equals compares all five fields, hashCode returns a
 * constant 0, and clone makes a shallow field-by-field copy through Object.clone.
 */
package com.evledor.dzb.model;

import java.io.Serializable;

public final class AuthInfo implements Serializable, Cloneable {

    public String appId = "";
    public String appKey = "";
    public String token = "";
    public String deviceId = "";
    public String channel = "";

    private static String getSimpleClassName() {
        return AuthInfo.class.getSimpleName();
    }

    private static String getClassName() {
        return AuthInfo.class.getName();
    }

    public AuthInfo() {
    }

    /**
     * Assigns each argument exactly as given, including null, which the getters then return and
     * equals handles null-safely.
     */
    private AuthInfo(final String _appId, final String _appKey, final String _token, final String _deviceId, final String _channel) {
        appId = _appId;
        appKey = _appKey;
        token = _token;
        deviceId = _deviceId;
        channel = _channel;
    }

    public final String getAppId() {
        return appId;
    }

    private void setAppId(final String _appId) {
        appId = _appId;
    }

    public final String getAppKey() {
        return appKey;
    }

    private void setAppKey(final String _appKey) {
        appKey = _appKey;
    }

    public final String getToken() {
        return token;
    }

    private void setToken(final String _token) {
        token = _token;
    }

    public final String getDeviceId() {
        return deviceId;
    }

    private void setDeviceId(final String _deviceId) {
        deviceId = _deviceId;
    }

    public final String getChannel() {
        return channel;
    }

    private void setChannel(final String _channel) {
        channel = _channel;
    }

    @Override
    public final int hashCode() {
        // Every instance hashes to 0, so equal AuthInfo objects share a hash as the hashCode
        // contract requires; the exception is created and caught only to print a stack trace on
        // each call, and nothing reaches the caller.
        int hashValue = 0;
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return hashValue;
    }

    /**
     * An argument that is not an AuthInfo gives false. Fields are compared null-safely, so two
     * null fields count as equal.
     */
    @Override
    public final boolean equals(Object _obj) {
        boolean bValue = false;
        if (_obj instanceof AuthInfo) {
            final AuthInfo cloneObj = (AuthInfo) _obj;
            // Starts true so that each following && keeps it true only while every earlier field
            // matched; after the first mismatch the remaining comparisons short-circuit.
            bValue = true;
            bValue = bValue && (null == appId ? null == cloneObj.appId : appId.equals(cloneObj.appId));
            bValue = bValue && (null == appKey ? null == cloneObj.appKey : appKey.equals(cloneObj.appKey));
            bValue = bValue && (null == token ? null == cloneObj.token : token.equals(cloneObj.token));
            bValue = bValue && (null == deviceId ? null == cloneObj.deviceId : deviceId.equals(cloneObj.deviceId));
            bValue = bValue && (null == channel ? null == cloneObj.channel : channel.equals(cloneObj.channel));
        }
        return bValue;
    }

    @Override
    public final Object clone() {
        Object objClone = null;
        try {
            // Object.clone copies the five references, so the original and the clone share the
            // same String objects, and because strings are immutable neither can change the
            // other's values.
            objClone = super.clone();
        }
        catch (CloneNotSupportedException e) {
            assert false;
        }
        return objClone;

    }
}
