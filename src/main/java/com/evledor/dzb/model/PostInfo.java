/*
 * Base for list items such as topics and popups: it holds the post id, the post type, the item's
 * list position and the display source. It also gives subclasses a Parcel constructor that they
 * call before reading their own fields. Two items are equal when post id and type match; the hash
 * uses only the type, which equal items share, so it agrees with equals.
 */
package com.evledor.dzb.model;

import android.os.Parcel;

import com.evledor.dzb.protobuf.GetPostSource;

import java.io.Serializable;

/**
 * 帖子信息实现类
 */
public abstract class PostInfo implements Serializable, Cloneable {
    /** 帖子id */
    public int postId = 0;
    /** 帖子类型 */
    public int postsType = 0;
    /** 该帖子当前位置 */
    public int position = -1;
    /** 显示源 */
    public int showSource = GetPostSource.GPS_UNKNOW.getValue();

    /**
     * Reads exactly four ints in this order; subclass constructors rely on this count to find
     * where their own data begins.
     */
    public PostInfo(Parcel parcel) {
        postId = parcel.readInt();
        postsType = parcel.readInt();
        position = parcel.readInt();
        showSource = parcel.readInt();
    }

    public PostInfo() {
        super();
    }

    public final int getPostId() {
        return this.postId;
    }

    public final void setPostId(int postId) {
        this.postId = postId;
    }

    public final int getPostsType() {
        return this.postsType;
    }

    public final void setPostsType(int postsType) {
        this.postsType = postsType;
    }

    public final int getPosition() {
        return this.position;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final int getShowSource() {
        return this.showSource;
    }

    public final void setShowSource(int showSource) {
        this.showSource = showSource;
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof PostInfo) {
            PostInfo postInfo = (PostInfo) o;
            if (postInfo.postId == this.postId && postInfo.postsType == this.postsType) {
                return true;
            }
        }
        
        return false;
    }

    @Override
    public int hashCode() {
        return this.postsType;
    }

    @Override
    public Object clone() {
        Object copyObj = null;
        try {
            // Shallow copy; the class implements Cloneable, so Object.clone does not throw, and
            // the copy keeps the runtime subclass of the original.
            copyObj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false; //bug
        }
        
        return copyObj;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("postid = ").append(postId).append(" postsType = ").append(postsType)
            .append(" position = ").append(position).append(" showSource = ").append(showSource);
        return sb.toString();
    }
}
