/*
 * Response carrying a repeated list of PostDetail entries plus an optional islast value, as a Wire
 * protobuf message. The constructor stores an immutable copy of the list, and the Builder's copy
 * constructor takes a separate list back, so neither side can alter the other. equals compares
 * both fields, and hashCode is cached after the first call. build performs no required-field check
 * because neither field is REQUIRED.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class PostsGetHomeTownPostsListResp extends Message {
    public static final List<PostDetail> DEFAULT_POSTS = Collections.emptyList();
    /**
     * Not applied here: a message built without islast keeps null rather than this value.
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

    public PostsGetHomeTownPostsListResp(List<PostDetail> posts, Integer islast) {
        this.posts = immutableCopyOf(posts);
        this.islast = islast;
    }

    private PostsGetHomeTownPostsListResp(Builder builder) {
        this(builder.posts, builder.islast);
        setBuilder(builder);
    }

    public final boolean equals(Object other) {
        if(other == this) {
            return true;
        }
        if(!(other instanceof PostsGetHomeTownPostsListResp)) {
            return false;
        }
        PostsGetHomeTownPostsListResp o = (PostsGetHomeTownPostsListResp)other;
        return equals(this.posts, o.posts) && equals(this.islast, o.islast);
    }

    public final int hashCode() {
        int hashCode = this.hashCode;
        if(hashCode == 0) {
            // A null list counts as 1, like an empty list, before islast is folded in. For
            // example, an empty list with islast 0 gives 37*1+0 = 37.
            hashCode = this.posts != null ? this.posts.hashCode() : 1;
            hashCode = 37 * hashCode + (this.islast != null ? this.islast.hashCode() : 0);
            this.hashCode = hashCode;
        }

        return hashCode;
    }

    public static final class Builder extends Message.Builder<PostsGetHomeTownPostsListResp> {
        public List<PostDetail> posts;
        public Integer islast;

        public Builder() {
            super();
        }

        public Builder(PostsGetHomeTownPostsListResp message) {
            super(message);
            if(message != null) {
                // A fresh copy for the builder, so later posts(...) calls or edits do not touch
                // the existing message.
                this.posts = copyOf(message.posts);
                this.islast = message.islast;
            }
        }

        public final Builder posts(List<PostDetail> posts) {
            // Null elements are rejected as soon as the list is set, not at build time.
            this.posts = checkForNulls(posts);
            return this;
        }

        public final Builder islast(Integer islast) {
            this.islast = islast;
            return this;
        }

        public final PostsGetHomeTownPostsListResp build() {
            return new PostsGetHomeTownPostsListResp(this);
        }
    }
}
