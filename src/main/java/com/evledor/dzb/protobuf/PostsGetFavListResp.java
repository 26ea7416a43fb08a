/*
 * Response holding a repeated list of FavPostsDetail entries plus an optional islast value, as a
 * Wire protobuf message. The constructor stores an immutable copy of the given list. The Builder's
 * copy constructor takes a separate copy back, so edits on either side do not leak into the other.
 * equals compares both fields, and hashCode is computed once and then cached.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class PostsGetFavListResp extends Message {
    public static final List<FavPostsDetail> DEFAULT_POSTS = Collections.emptyList();
    /**
     * Never substituted by this class: a message built without islast keeps null in the field.
     */
    public static final Integer DEFAULT_ISLAST = 0;
    private static final long serialVersionUID = 0;
    @ProtoField(
        label = Message.Label.REPEATED,
        messageType = FavPostsDetail.class,
        tag = 1
    )
    public final List<FavPostsDetail> posts;
    @ProtoField(
        tag = 2,
        type = Message.Datatype.INT32
    )
    public final Integer islast;

    public PostsGetFavListResp(List<FavPostsDetail> posts, Integer islast) {
        this.posts = immutableCopyOf(posts);
        this.islast = islast;
    }

    private PostsGetFavListResp(Builder builder) {
        this(builder.posts, builder.islast);
        setBuilder(builder);
    }

    public final boolean equals(Object other) {
        if(other == this) {
            return true;
        }
        if(!(other instanceof PostsGetFavListResp)) {
            return false;
        }
        PostsGetFavListResp o = (PostsGetFavListResp)other;
        return equals(this.posts, o.posts) && equals(this.islast, o.islast);
    }

    public final int hashCode() {
        int hashCode = this.hashCode;
        if(hashCode == 0) {
            // A null list seeds the hash with 1, the same value an empty List reports, and islast
            // is then folded in with multiplier 37. For example, an empty list and islast 1 give
            // 37*1+1 = 38.
            hashCode = this.posts != null ? this.posts.hashCode() : 1;
            hashCode = 37 * hashCode + (this.islast != null ? this.islast.hashCode() : 0);
            this.hashCode = hashCode;
        }

        return hashCode;
    }

    public static final class Builder extends Message.Builder<PostsGetFavListResp> {
        public List<FavPostsDetail> posts;
        public Integer islast;

        public Builder() {
            super();
        }

        public Builder(PostsGetFavListResp message) {
            super(message);
            if(message != null) {
                this.posts = copyOf(message.posts);
                this.islast = message.islast;
            }
        }

        public final Builder posts(List<FavPostsDetail> posts) {
            // Rejects a list that contains null elements before storing it; the list is copied
            // only later, inside the message constructor.
            this.posts = checkForNulls(posts);
            return this;
        }

        public final Builder islast(Integer islast) {
            this.islast = islast;
            return this;
        }

        public final PostsGetFavListResp build() {
            return new PostsGetFavListResp(this);
        }
    }
}
