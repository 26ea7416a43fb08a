/*
 * Holds the four fields of a CMD_POSTGETNEW request as final fields, set by the public constructor
 * or by Builder.build(), which hands the builder's public fields to the private constructor and
 * then calls setBuilder. Builder(message) copies every field from an existing request so one can
 * be changed and the request rebuilt. The setters return the builder for chaining. equals compares
 * all four fields, and hashCode folds them in declaration order and caches the result.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Asks how many posts of the list (type, condid) are newer than post pid of time posttime
 * (CMD_POSTGETNEW).
 */
public final class PostsGetNewReq extends Message {
    public static final Integer DEFAULT_PID = 0;
    public static final Integer DEFAULT_POSTTIME = 0;
    public static final PostGetType DEFAULT_TYPE = PostGetType.PGT_LOCAL;
    public static final Integer DEFAULT_CONDID = 0;
    private static final long serialVersionUID = 0;
    /**
     * pid and posttime are UINT32 on the wire but Integer here, so values above 2147483647 read as
     * negative: 4294967295 arrives as -1.
     */
    @ProtoField(
        tag = 1,
        type = Message.Datatype.UINT32
    )
    public final Integer pid;
    @ProtoField(
        tag = 2,
        type = Message.Datatype.UINT32
    )
    public final Integer posttime;
    @ProtoField(
        tag = 3,
        type = Message.Datatype.ENUM
    )
    public final PostGetType type;
    /**
     * condid is a signed INT32, unlike pid and posttime, so it can carry negative values.
     */
    @ProtoField(
        tag = 4,
        type = Message.Datatype.INT32
    )
    public final Integer condid;

    public PostsGetNewReq(Integer pid, Integer posttime, PostGetType type, Integer condid) {
        this.pid = pid;
        this.posttime = posttime;
        this.type = type;
        this.condid = condid;
    }

    private PostsGetNewReq(Builder builder) {
        this(builder.pid, builder.posttime, builder.type, builder.condid);
        setBuilder(builder);
    }

    public final boolean equals(Object other) {
        if(other == this) {
            return true;
        }
        if(!(other instanceof PostsGetNewReq)) {
            return false;
        }
        PostsGetNewReq o = (PostsGetNewReq)other;
        return equals(this.pid, o.pid) && equals(this.posttime, o.posttime) && equals(this.type, o.type) && equals(this.condid, o.condid);
    }

    public final int hashCode() {
        int hashCode = this.hashCode;
        if(hashCode == 0) {
            // Null fields count as 0. Example: pid 5, posttime 0, type null and condid 2 step
            // through 5, 185, 6845 and 37*6845+2 = 253267.
            hashCode = this.pid != null ? this.pid.hashCode() : 0;
            hashCode = 37 * hashCode + (this.posttime != null ? this.posttime.hashCode() : 0);
            // type is an enum, whose hashCode is Object's identity hash, so the result may differ
            // between runs of the JVM and should not be stored.
            hashCode = 37 * hashCode + (this.type != null ? this.type.hashCode() : 0);
            hashCode = 37 * hashCode + (this.condid != null ? this.condid.hashCode() : 0);
            this.hashCode = hashCode;
        }

        return hashCode;
    }

    public static final class Builder extends Message.Builder<PostsGetNewReq> {
        public Integer pid;
        public Integer posttime;
        public PostGetType type;
        public Integer condid;

        public Builder() {
            super();
        }

        public Builder(PostsGetNewReq message) {
            super(message);
            if(message != null) {
                this.pid = message.pid;
                this.posttime = message.posttime;
                this.type = message.type;
                this.condid = message.condid;
            }
        }

        public final Builder pid(Integer pid) {
            this.pid = pid;
            return this;
        }

        public final Builder posttime(Integer posttime) {
            this.posttime = posttime;
            return this;
        }

        public final Builder type(PostGetType type) {
            this.type = type;
            return this;
        }

        public final Builder condid(Integer condid) {
            this.condid = condid;
            return this;
        }

        public final PostsGetNewReq build() {
            return new PostsGetNewReq(this);
        }
    }
}
