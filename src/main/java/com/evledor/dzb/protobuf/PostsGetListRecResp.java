/*
 * Response holding a repeated list of PostDetail entries plus an optional islast value, as a Wire
 * protobuf message. The constructor stores an immutable copy of the list, and the Builder's copy
 * constructor takes its own copy. This keeps an already built message and its builder apart.
 * equals compares both fields, and hashCode is computed once and cached.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class PostsGetListRecResp extends Message {
    public static final List<PostDetail> DEFAULT_POSTS = Collections.emptyList();
    /**
     * Not substituted by this class: an unset islast is stored as null.
     */
    public static final Integer DEFAULT_ISLAST = 0;
    private static final long serialVersionUID = 0;
    @ProtoField(
        label = Message.Label.REPEATED,
        messageType = PostDetail.class,
        tag = 1
    )
    public final List<PostDetail> posts;
    @ProtoField(
        tag = 2,
        type = Message.Datatype.INT32
    )
    public final Integer islast;

    public PostsGetListRecResp(List<PostDetail> posts, Integer islast) {
        this.posts = immutableCopyOf(posts);
        this.islast = islast;
    }

    private PostsGetListRecResp(Builder builder) {
        this(builder.posts, builder.islast);
        setBuilder(builder);
    }

    public final boolean equals(Object other) {
        if(other == this) {
            return true;
        }
        if(!(other instanceof PostsGetListRecResp)) {
            return false;
        }
        PostsGetListRecResp o = (PostsGetListRecResp)other;
        return equals(this.posts, o.posts) && equals(this.islast, o.islast);
    }

    public final int hashCode() {
        int hashCode = this.hashCode;
        if(hashCode == 0) {
            // A null list seeds the hash with 1, matching an empty list. For example, an empty
            // list with islast 1 gives 37*1+1 = 38.
            hashCode = this.posts != null ? this.posts.hashCode() : 1;
            hashCode = 37 * hashCode + (this.islast != null ? this.islast.hashCode() : 0);
            this.hashCode = hashCode;
        }

        return hashCode;
    }

    public static final class Builder extends Message.Builder<PostsGetListRecResp> {
        public List<PostDetail> posts;
        public Integer islast;

        public Builder() {
            super();
        }

        public Builder(PostsGetListRecResp message) {
            super(message);
            if(message != null) {
                // A separate list for the builder, so changing it does not affect the source
                // message.
                this.posts = copyOf(message.posts);
                this.islast = message.islast;
            }
        }

        public final Builder posts(List<PostDetail> posts) {
            // Rejects a list holding null elements at the moment it is set.
            this.posts = checkForNulls(posts);
            return this;
        }

        public final Builder islast(Integer islast) {
            this.islast = islast;
            return this;
        }

        public final PostsGetListRecResp build() {
            return new PostsGetListRecResp(this);
        }
    }
}
