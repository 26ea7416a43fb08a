/*
 * Describes a popup: its text, image, size and close option, and its jump target (type, id and
 * url), on top of the post fields inherited from PostInfo. It is built either from setters or from
 * a Parcel, where PostInfo's four values come first. Several setter names write the same field, so
 * the last call wins; for example setId, setPostsId and setJumpId all store jumpId.
 */
package com.evledor.dzb.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 弹出框实现类
 */
public final class PopupInfo extends PostInfo {
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;
    public static final int TYPE_7 = 7;
    public static final int TYPE_8 = 8;
    public static final int TYPE_9 = 9;
    public static final int TYPE_10 = 10;
    
    /**
     * These share the values 1 and 2 with TYPE_1 and TYPE_2, so a single switch statement cannot
     * use constants from both sets as case labels.
     */
    public static final int TYPE_ALT_1 = 1;
    public static final int TYPE_ALT_2 = 2;
    public static final Parcelable.Creator<PopupInfo> CREATOR = new PopupInfoCreator();
    
    String message = "";    // 弹出框内容
    int areaId = 0;            // 区域标识
    int jumpId = 0;
    String imageUrl = "";    // 图片url地址
    String jumpUrl = "";//跳转的url地址
    int jumpType = 0;//跳转类型
    int showMode = 0; // 显示模式
    boolean canClose = false; // 是否可以关闭
    int width = 0;
    int height = 0;

    public PopupInfo(Parcel parcel) {
        // super(parcel) must run first because the parcel holds PostInfo's postId, postsType,
        // position and showSource ahead of this class's ten fields, which are read in this exact
        // order.
        super(parcel);
        message = parcel.readString();
        areaId = parcel.readInt();
        jumpId = parcel.readInt();
        imageUrl = parcel.readString();
        jumpUrl = parcel.readString();
        jumpType = parcel.readInt();
        showMode = parcel.readInt();
        // Only 1 counts as true; 0 or any other number gives false.
        canClose = parcel.readInt() == 1 ? true : false;
        width = parcel.readInt();
        height = parcel.readInt();
    }

    public PopupInfo() {
        super();
    }

    /*
     * The list and the link router read the fields below under these names: the content is the
     * text (or the pushed link), the type is the jump type, the id is the jump id and the value is
     * the jump url.
     */
    public final String getContent() {
        return message;
    }

    public final void setContent(String content) {
        // setContent and setMessage both write message, and getContent and getMessage both read
        // it.
        this.message = content;
    }

    public final int getType() {
        return jumpType;
    }

    public final void setType(int type) {
        this.jumpType = type;
    }

    public final void setId(int id) {
        this.jumpId = id;
    }

    /**
     * Stores jumpId, not the inherited postId; setPostId is the call that changes the post id.
     */
    public final void setPostsId(int postsId) {
        this.jumpId = postsId;
    }

    /** The jump id as text, as the pages it opens take it. */
    public final String getExtraId() {
        // String.valueOf never returns null, so an unset id gives "0".
        return String.valueOf(jumpId);
    }

    /**
     * setValue, setJumpMsg, setUserId and setJumpUrl all overwrite jumpUrl, so whichever is called
     * last decides the stored url.
     */
    public final void setValue(String value) {
        this.jumpUrl = value;
    }

    public final void setJumpMsg(String jumpMsg) {
        this.jumpUrl = jumpMsg;
    }

    public final void setUserId(String userId) {
        this.jumpUrl = userId;
    }

    /**
     * getShowType and getShowMode, getImageWidth and getWidth, getImageHeight and getHeight, and
     * isClosable and isCanClose each read one field, so either name gives the same value.
     */
    public final int getShowType() {
        return showMode;
    }

    public final int getImageWidth() {
        return width;
    }

    public final int getImageHeight() {
        return height;
    }

    public final boolean isClosable() {
        return canClose;
    }

    /** The kind of list row (PostInfo's posts type). */
    public final void setViewType(int viewType) {
        setPostsType(viewType);
    }

    public final String getMessage() {
        return this.message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    private int getAreaId() {
        return this.areaId;
    }

    public final void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public final int getJumpId() {
        return this.jumpId;
    }

    public final void setJumpId(int jumpId) {
        this.jumpId = jumpId;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final String getJumpUrl() {
        return this.jumpUrl;
    }

    public final void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public final int getJumpType() {
        return this.jumpType;
    }

    public final void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public final int getShowMode() {
        return this.showMode;
    }

    public final void setShowMode(int showMode) {
        this.showMode = showMode;
    }

    public final int getWidth() {
        return this.width;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final boolean isCanClose() {
        return this.canClose;
    }

    public final void setCanClose(boolean canClose) {
        this.canClose = canClose;
    }

    @Override
    public final String toString() {
        // Starts from PostInfo's text, so the output shows the inherited fields before the popup
        // ones.
        StringBuilder sb = new StringBuilder(super.toString());
        sb.append(" message = ").append(message).append(" areaId = ").append(areaId).append(" jumpId = ").append(jumpId).append(" imageUrl = ")
            .append(imageUrl).append(" jumpUrl = ").append(jumpUrl).append(" jumpType = ").append(jumpType).append(" showMode = ")
            .append(showMode).append(" canClose = ").append(canClose).append(" width = ").append(width).append(" height = ").append(height);
        return sb.toString();
    }
}
