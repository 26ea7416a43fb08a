/*
 * Holds one CMD_POSTGETREPLYLIST answer: the page of replies, which the public constructor takes
 * through immutableCopyOf, and an Integer islast. Builder.build() reaches that constructor through
 * the private one, and Builder(message) takes replies back out through copyOf so they can be
 * edited before rebuilding. equals and hashCode cover both fields in declaration order.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Answer to CMD_POSTGETREPLYLIST: one page of replies. islast 1 marks the last page.
 */
public final class PostsGetReplyListResp extends Message {
    public static final List<ReplyDetail> DEFAULT_REPLIES = Collections.emptyList();
    /**
     * The constructor does not apply DEFAULT_ISLAST, so an unset islast stays null, which equals
     * neither 0 nor 1.
     */
    public static final Integer DEFAULT_ISLAST = 0;
    private static final long serialVersionUID = 0;
    @ProtoField(
        label = Message.Label.REPEATED,
        messageType = ReplyDetail.class,
        tag = 1
    )
    public final List<ReplyDetail> replies;
    @ProtoField(
        tag = 2,
        type = Message.Datatype.INT32
    )
    public final Integer islast;

    public PostsGetReplyListResp(List<ReplyDetail> replies, Integer islast) {
        this.replies = immutableCopyOf(replies);
        this.islast = islast;
    }

    private PostsGetReplyListResp(Builder builder) {
        this(builder.replies, builder.islast);
        setBuilder(builder);
    }

    public final boolean equals(Object other) {
        if(other == this) {
            return true;
        }
        if(!(other instanceof PostsGetReplyListResp)) {
            return false;
        }
        PostsGetReplyListResp o = (PostsGetReplyListResp)other;
        return equals(this.replies, o.replies) && equals(this.islast, o.islast);
    }

    public final int hashCode() {
        int hashCode = this.hashCode;
        if(hashCode == 0) {
            // Example: an empty reply list (hash 1) and islast 0 give 37*1+0 = 37. islast null
            // also gives 37, so the two hash alike even though equals tells them apart.
            hashCode = this.replies != null ? this.replies.hashCode() : 1;
            hashCode = 37 * hashCode + (this.islast != null ? this.islast.hashCode() : 0);
            this.hashCode = hashCode;
        }

        return hashCode;
    }

    public static final class Builder extends Message.Builder<PostsGetReplyListResp> {
        public List<ReplyDetail> replies;
        public Integer islast;

        public Builder() {
            super();
        }

        public Builder(PostsGetReplyListResp message) {
            super(message);
            if(message != null) {
                this.replies = copyOf(message.replies);
                this.islast = message.islast;
            }
        }

        public final Builder replies(List<ReplyDetail> replies) {
            this.replies = checkForNulls(replies);
            return this;
        }

        public final Builder islast(Integer islast) {
            this.islast = islast;
            return this;
        }

        /**
         * Each call builds a new message from the builder's current fields, so one builder can
         * produce several answers.
         */
        public final PostsGetReplyListResp build() {
            return new PostsGetReplyListResp(this);
        }
    }
}
