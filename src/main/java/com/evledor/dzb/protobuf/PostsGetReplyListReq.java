/*
 * Holds the six paging fields of a CMD_POSTGETREPLYLIST request as final fields, set by the public
 * constructor or by Builder.build(), which hands the builder's public fields to the private
 * constructor and then calls setBuilder. Builder(message) copies all six fields, so the next page
 * can be requested by changing replyid and replytime and building again. The setters return the
 * builder for chaining, and equals and hashCode use all six fields in declaration order.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Asks for one page of a post's replies (CMD_POSTGETREPLYLIST), after or before reply replyid of
 * time replytime (direction), oldest first unless reverse.
 */
public final class PostsGetReplyListReq extends Message {
    public static final Integer DEFAULT_POSTID = 0;
    public static final Integer DEFAULT_REPLYID = 0;
    public static final Integer DEFAULT_REPLYTIME = 0;
    /**
     * None of these defaults is applied by the constructor, so an unset direction stays null and
     * not 0.
     */
    public static final Integer DEFAULT_DIRECTION = 0;
    public static final Integer DEFAULT_CONDID = 0;
    public static final Boolean DEFAULT_REVERSE = false;
    private static final long serialVersionUID = 0;
    @ProtoField(
        tag = 1,
        type = Message.Datatype.UINT32
    )
    public final Integer postid;
    /**
     * replyid and replytime are UINT32 held in Integer, so values above 2147483647 read as
     * negative: 4294967295 appears as -1.
     */
    @ProtoField(
        tag = 2,
        type = Message.Datatype.UINT32
    )
    public final Integer replyid;
    @ProtoField(
        tag = 3,
        type = Message.Datatype.UINT32
    )
    public final Integer replytime;
    /**
     * direction and condid are signed INT32, unlike the ids and the time, so they may carry
     * negative values.
     */
    @ProtoField(
        tag = 4,
        type = Message.Datatype.INT32
    )
    public final Integer direction;
    @ProtoField(
        tag = 5,
        type = Message.Datatype.INT32
    )
    public final Integer condid;
    /**
     * reverse is a Boolean, so it hashes to 1231 for true and 1237 for false, but counts as 0 when
     * it is null.
     */
    @ProtoField(
        tag = 6,
        type = Message.Datatype.BOOL
    )
    public final Boolean reverse;

    public PostsGetReplyListReq(Integer postid, Integer replyid, Integer replytime, Integer direction, Integer condid, Boolean reverse) {
        this.postid = postid;
        this.replyid = replyid;
        this.replytime = replytime;
        this.direction = direction;
        this.condid = condid;
        this.reverse = reverse;
    }

    private PostsGetReplyListReq(Builder builder) {
        this(builder.postid, builder.replyid, builder.replytime, builder.direction, builder.condid, builder.reverse);
        setBuilder(builder);
    }

    public final boolean equals(Object other) {
        if(other == this) {
            return true;
        }
        if(!(other instanceof PostsGetReplyListReq)) {
            return false;
        }
        PostsGetReplyListReq o = (PostsGetReplyListReq)other;
        // All six fields must match, so two requests for the same post that differ only in reverse
        // are not equal.
        return equals(this.postid, o.postid) && equals(this.replyid, o.replyid) && equals(this.replytime, o.replytime) && equals(this.direction, o.direction) && equals(this.condid, o.condid) && equals(this.reverse, o.reverse);
    }

    public final int hashCode() {
        int hashCode = this.hashCode;
        if(hashCode == 0) {
            // Each step multiplies by 37 and adds the next field, with null counting as 0.
            // Example: postid 2, replyid 0, replytime 0, direction 1, condid 0 and reverse null
            // step through 2, 74, 2738, 101307, 3748359 and 138689283.
            hashCode = this.postid != null ? this.postid.hashCode() : 0;
            hashCode = 37 * hashCode + (this.replyid != null ? this.replyid.hashCode() : 0);
            hashCode = 37 * hashCode + (this.replytime != null ? this.replytime.hashCode() : 0);
            hashCode = 37 * hashCode + (this.direction != null ? this.direction.hashCode() : 0);
            hashCode = 37 * hashCode + (this.condid != null ? this.condid.hashCode() : 0);
            hashCode = 37 * hashCode + (this.reverse != null ? this.reverse.hashCode() : 0);
            this.hashCode = hashCode;
        }

        return hashCode;
    }

    public static final class Builder extends Message.Builder<PostsGetReplyListReq> {
        public Integer postid;
        public Integer replyid;
        public Integer replytime;
        public Integer direction;
        public Integer condid;
        public Boolean reverse;

        public Builder() {
            super();
        }

        /**
         * A null message leaves every field null, the same as the no-argument constructor.
         */
        public Builder(PostsGetReplyListReq message) {
            super(message);
            if(message != null) {
                this.postid = message.postid;
                this.replyid = message.replyid;
                this.replytime = message.replytime;
                this.direction = message.direction;
                this.condid = message.condid;
                this.reverse = message.reverse;
            }
        }

        public final Builder postid(Integer postid) {
            this.postid = postid;
            return this;
        }

        public final Builder replyid(Integer replyid) {
            this.replyid = replyid;
            return this;
        }

        public final Builder replytime(Integer replytime) {
            this.replytime = replytime;
            return this;
        }

        public final Builder direction(Integer direction) {
            this.direction = direction;
            return this;
        }

        public final Builder condid(Integer condid) {
            this.condid = condid;
            return this;
        }

        public final Builder reverse(Boolean reverse) {
            this.reverse = reverse;
            return this;
        }

        public final PostsGetReplyListReq build() {
            return new PostsGetReplyListReq(this);
        }
    }
}
