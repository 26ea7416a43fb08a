/*
 * Request with three optional paging values, postid, posttime and condid, none of them required,
 * so any may be null. Values arrive through the public constructor or through a Builder. The
 * private constructor copies the builder's fields first and only then passes the builder to the
 * base class. equals requires all three to match, and hashCode combines them in field order.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PostsGetHomeTownPostsListReq extends Message {
    public static final Integer DEFAULT_POSTID = 0;
    public static final Integer DEFAULT_POSTTIME = 0;
    public static final Integer DEFAULT_CONDID = 0;
    private static final long serialVersionUID = 0;
    /**
     * Encoded as UINT32 but held in a signed Integer, so unsigned values above 2147483647 show up
     * negative in Java.
     */
    @ProtoField(
        tag = 1,
        type = Message.Datatype.UINT32
    )
    public final Integer postid;
    @ProtoField(
        tag = 2,
        type = Message.Datatype.UINT32
    )
    public final Integer posttime;
    /**
     * Unlike the two fields above it, this one is INT32, so negative values are ordinary here.
     */
    @ProtoField(
        tag = 3,
        type = Message.Datatype.INT32
    )
    public final Integer condid;

    public PostsGetHomeTownPostsListReq(Integer postid, Integer posttime, Integer condid) {
        this.postid = postid;
        this.posttime = posttime;
        this.condid = condid;
    }

    private PostsGetHomeTownPostsListReq(Builder builder) {
        this(builder.postid, builder.posttime, builder.condid);
        setBuilder(builder);
    }

    public final boolean equals(Object other) {
        if(other == this) {
            return true;
        }
        if(!(other instanceof PostsGetHomeTownPostsListReq)) {
            return false;
        }
        PostsGetHomeTownPostsListReq o = (PostsGetHomeTownPostsListReq)other;
        return equals(this.postid, o.postid) && equals(this.posttime, o.posttime) && equals(this.condid, o.condid);
    }

    public final int hashCode() {
        int hashCode = this.hashCode;
        if(hashCode == 0) {
            // The fields combine as (postid*37+posttime)*37+condid, with null counting as 0. For
            // example, postid 1, posttime 2 and condid 3 give (1*37+2)*37+3 = 1446.
            hashCode = this.postid != null ? this.postid.hashCode() : 0;
            hashCode = 37 * hashCode + (this.posttime != null ? this.posttime.hashCode() : 0);
            hashCode = 37 * hashCode + (this.condid != null ? this.condid.hashCode() : 0);
            this.hashCode = hashCode;
        }

        return hashCode;
    }

    public static final class Builder extends Message.Builder<PostsGetHomeTownPostsListReq> {
        public Integer postid;
        public Integer posttime;
        public Integer condid;

        public Builder() {
            super();
        }

        /**
         * Copies all three values, so build on an unchanged builder yields a message equal to the
         * source.
         */
        public Builder(PostsGetHomeTownPostsListReq message) {
            super(message);
            if(message != null) {
                this.postid = message.postid;
                this.posttime = message.posttime;
                this.condid = message.condid;
            }
        }

        public final Builder postid(Integer postid) {
            this.postid = postid;
            return this;
        }

        public final Builder posttime(Integer posttime) {
            this.posttime = posttime;
            return this;
        }

        public final Builder condid(Integer condid) {
            this.condid = condid;
            return this;
        }

        /**
         * Calls no checkRequiredFields, since none of the fields is REQUIRED; an empty builder
         * yields a message with all three fields null.
         */
        public final PostsGetHomeTownPostsListReq build() {
            return new PostsGetHomeTownPostsListReq(this);
        }
    }
}
