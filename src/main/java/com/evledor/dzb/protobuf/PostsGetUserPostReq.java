/*
 * Immutable Wire protobuf request for a page of one user's posts, keyed by uid and positioned by
 * pid and posttime. It is set through the constructor or the chaining Builder. equals compares all
 * three fields, and hashCode caches its nonzero result in the Message base.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Asks for one page of user uid's posts (CMD_POSTGETUSERPOST), older than post pid of time
 * posttime (0: from the newest).
 */
public final class PostsGetUserPostReq extends Message {
    /**
     * Proto defaults; 0 for pid and posttime is the "from the newest" case. Unset fields stay null
     * rather than taking these values.
     */
    public static final Integer DEFAULT_UID = 0;
    public static final Integer DEFAULT_PID = 0;
    public static final Integer DEFAULT_POSTTIME = 0;
    private static final long serialVersionUID = 0;
    /**
     * All three fields are UINT32 held in signed Integers, so values past 2147483647 read as
     * negative in Java.
     */
    @ProtoField(
        tag = 1,
        type = Message.Datatype.UINT32
    )
    public final Integer uid;
    @ProtoField(
        tag = 2,
        type = Message.Datatype.UINT32
    )
    public final Integer pid;
    @ProtoField(
        tag = 3,
        type = Message.Datatype.UINT32
    )
    public final Integer posttime;

    public PostsGetUserPostReq(Integer uid, Integer pid, Integer posttime) {
        this.uid = uid;
        this.pid = pid;
        this.posttime = posttime;
    }

    /**
     * setBuilder lets the Message base take whatever the builder carries beyond uid, pid and
     * posttime.
     */
    private PostsGetUserPostReq(Builder builder) {
        this(builder.uid, builder.pid, builder.posttime);
        setBuilder(builder);
    }

    public final boolean equals(Object other) {
        if(other == this) {
            return true;
        }
        if(!(other instanceof PostsGetUserPostReq)) {
            return false;
        }
        PostsGetUserPostReq o = (PostsGetUserPostReq)other;
        return equals(this.uid, o.uid) && equals(this.pid, o.pid) && equals(this.posttime, o.posttime);
    }

    public final int hashCode() {
        int hashCode = this.hashCode;
        if(hashCode == 0) {
            // Example: uid 7, pid 100 and posttime 0 give 7, 359 and then 13283. A total of 0,
            // such as all fields null, is not cached and is recomputed on every call.
            hashCode = this.uid != null ? this.uid.hashCode() : 0;
            hashCode = 37 * hashCode + (this.pid != null ? this.pid.hashCode() : 0);
            hashCode = 37 * hashCode + (this.posttime != null ? this.posttime.hashCode() : 0);
            this.hashCode = hashCode;
        }

        return hashCode;
    }

    public static final class Builder extends Message.Builder<PostsGetUserPostReq> {
        public Integer uid;
        public Integer pid;
        public Integer posttime;

        public Builder() {
            super();
        }

        /**
         * A null message leaves every field null, the same as the no-argument Builder.
         */
        public Builder(PostsGetUserPostReq message) {
            super(message);
            if(message != null) {
                this.uid = message.uid;
                this.pid = message.pid;
                this.posttime = message.posttime;
            }
        }

        public final Builder uid(Integer uid) {
            this.uid = uid;
            return this;
        }

        public final Builder pid(Integer pid) {
            this.pid = pid;
            return this;
        }

        public final Builder posttime(Integer posttime) {
            this.posttime = posttime;
            return this;
        }

        public final PostsGetUserPostReq build() {
            return new PostsGetUserPostReq(this);
        }
    }
}
