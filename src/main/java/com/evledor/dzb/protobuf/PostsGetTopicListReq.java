/*
 * Immutable Wire protobuf request for a page of topics, with page, begintime and cond set through
 * the constructor or the chaining Builder. equals compares all three fields, and hashCode caches
 * its result in the Message base once it is nonzero.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Asks for one page of topics (CMD_POSTGETTOPICLIST) matching cond, begun at or after begintime
 * (0: from the start).
 */
public final class PostsGetTopicListReq extends Message {
    /**
     * Proto defaults; a begintime of 0 is the "from the start" case. Unset fields stay null rather
     * than taking these values.
     */
    public static final Integer DEFAULT_PAGE = 0;
    public static final Integer DEFAULT_BEGINTIME = 0;
    public static final Integer DEFAULT_COND = 0;
    private static final long serialVersionUID = 0;
    @ProtoField(
        tag = 1,
        type = Message.Datatype.INT32
    )
    public final Integer page;
    /**
     * begintime is UINT32 in a signed Integer, so a time value past 2147483647 would appear
     * negative in Java.
     */
    @ProtoField(
        tag = 2,
        type = Message.Datatype.UINT32
    )
    public final Integer begintime;
    @ProtoField(
        tag = 3,
        type = Message.Datatype.INT32
    )
    public final Integer cond;

    public PostsGetTopicListReq(Integer page, Integer begintime, Integer cond) {
        this.page = page;
        this.begintime = begintime;
        this.cond = cond;
    }

    /**
     * setBuilder lets the Message base take whatever the builder carries beyond page, begintime
     * and cond.
     */
    private PostsGetTopicListReq(Builder builder) {
        this(builder.page, builder.begintime, builder.cond);
        setBuilder(builder);
    }

    public final boolean equals(Object other) {
        if(other == this) {
            return true;
        }
        if(!(other instanceof PostsGetTopicListReq)) {
            return false;
        }
        PostsGetTopicListReq o = (PostsGetTopicListReq)other;
        return equals(this.page, o.page) && equals(this.begintime, o.begintime) && equals(this.cond, o.cond);
    }

    public final int hashCode() {
        int hashCode = this.hashCode;
        if(hashCode == 0) {
            // Example: page 3, begintime 0 and cond 2 give 3, 111 and then 4109. When all three
            // are 0 or null the result is 0, which the cache treats as not yet computed, so it is
            // recomputed each call.
            hashCode = this.page != null ? this.page.hashCode() : 0;
            hashCode = 37 * hashCode + (this.begintime != null ? this.begintime.hashCode() : 0);
            hashCode = 37 * hashCode + (this.cond != null ? this.cond.hashCode() : 0);
            this.hashCode = hashCode;
        }

        return hashCode;
    }

    public static final class Builder extends Message.Builder<PostsGetTopicListReq> {
        public Integer page;
        public Integer begintime;
        public Integer cond;

        public Builder() {
            super();
        }

        /**
         * A null message leaves every field null, the same as the no-argument Builder.
         */
        public Builder(PostsGetTopicListReq message) {
            super(message);
            if(message != null) {
                this.page = message.page;
                this.begintime = message.begintime;
                this.cond = message.cond;
            }
        }

        public final Builder page(Integer page) {
            this.page = page;
            return this;
        }

        public final Builder begintime(Integer begintime) {
            this.begintime = begintime;
            return this;
        }

        public final Builder cond(Integer cond) {
            this.cond = cond;
            return this;
        }

        public final PostsGetTopicListReq build() {
            return new PostsGetTopicListReq(this);
        }
    }
}
