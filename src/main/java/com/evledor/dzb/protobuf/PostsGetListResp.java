/*
 * Wire message for one page of posts answered to CMD_POSTGETLIST; it is built through its Builder,
 * and equals and hashCode compare it by its two fields. Tag 1 holds the repeated posts, tag 2 the
 * islast flag.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Answer to CMD_POSTGETLIST: one page of posts. islast 1 marks the last page; a missing islast
 * counts as 0 (more pages follow).
 */
public final class PostsGetListResp extends Message {
    /**
     * Empty list used as the posts value when none is read; it is unmodifiable, so callers must
     * not add to it.
     */
    public static final List<PostDetail> DEFAULT_POSTS = Collections.emptyList();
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

    public PostsGetListResp(List<PostDetail> posts, Integer islast) {
        this.posts = immutableCopyOf(posts);
        this.islast = islast;
    }

    private PostsGetListResp(Builder builder) {
        this(builder.posts, builder.islast);
        // setBuilder lets Message carry over the builder's unknown fields.
        setBuilder(builder);
    }

    public final boolean equals(Object other) {
        if(other == this) {
            return true;
        }
        if(!(other instanceof PostsGetListResp)) {
            return false;
        }
        PostsGetListResp o = (PostsGetListResp)other;
        return equals(this.posts, o.posts) && equals(this.islast, o.islast);
    }

    public final int hashCode() {
        int hashCode = this.hashCode;
        if(hashCode == 0) {
            // A null list counts as 1 and a null islast as 0; e.g. an empty posts list (hash 1)
            // with islast 1 gives 37*1+1 = 38. The result is cached in the inherited hashCode
            // field, and a result of 0 is recomputed on every call.
            hashCode = this.posts != null ? this.posts.hashCode() : 1;
            hashCode = 37 * hashCode + (this.islast != null ? this.islast.hashCode() : 0);
            this.hashCode = hashCode;
        }

        return hashCode;
    }

    public static final class Builder extends Message.Builder<PostsGetListResp> {
        public List<PostDetail> posts;
        public Integer islast;

        public Builder() {
            super();
        }

        public Builder(PostsGetListResp message) {
            super(message);
            if(message != null) {
                this.posts = copyOf(message.posts);
                this.islast = message.islast;
            }
        }

        public final Builder posts(List<PostDetail> posts) {
            // checkForNulls rejects a list that holds null elements before it is stored.
            this.posts = checkForNulls(posts);
            return this;
        }

        public final Builder islast(Integer islast) {
            this.islast = islast;
            return this;
        }

        public final PostsGetListResp build() {
            return new PostsGetListResp(this);
        }
    }
}
