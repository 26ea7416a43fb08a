/*
 * Carries type, pid and uptime for CMD_POSTGETPOSTUPUSERS in final fields, set by the public
 * constructor or by Builder.build() through the private constructor. Builder(message) copies all
 * three fields, so a follow-up page can be requested by changing uptime and building again. equals
 * and hashCode use the fields in declaration order.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Asks for one page of the users who liked post pid (CMD_POSTGETPOSTUPUSERS), older than uptime
 * (0: from the newest).
 */
public final class PostsGetPostUpUsersReq extends Message {
    /**
     * type defaults to PT_POST here, but the constructor does not apply this default, so an unset
     * type stays null.
     */
    public static final PostType DEFAULT_TYPE = PostType.PT_POST;
    public static final Integer DEFAULT_PID = 0;
    public static final Integer DEFAULT_UPTIME = 0;
    private static final long serialVersionUID = 0;
    @ProtoField(
        tag = 1,
        type = Message.Datatype.ENUM
    )
    public final PostType type;
    @ProtoField(
        tag = 2,
        type = Message.Datatype.UINT32
    )
    public final Integer pid;
    /**
     * uptime is UINT32 held in an Integer, so times above 2147483647 would read as negative. Its
     * default is 0.
     */
    @ProtoField(
        tag = 3,
        type = Message.Datatype.UINT32
    )
    public final Integer uptime;

    public PostsGetPostUpUsersReq(PostType type, Integer pid, Integer uptime) {
        this.type = type;
        this.pid = pid;
        this.uptime = uptime;
    }

    private PostsGetPostUpUsersReq(Builder builder) {
        this(builder.type, builder.pid, builder.uptime);
        setBuilder(builder);
    }

    public final boolean equals(Object other) {
        if(other == this) {
            return true;
        }
        if(!(other instanceof PostsGetPostUpUsersReq)) {
            return false;
        }
        PostsGetPostUpUsersReq o = (PostsGetPostUpUsersReq)other;
        return equals(this.type, o.type) && equals(this.pid, o.pid) && equals(this.uptime, o.uptime);
    }

    public final int hashCode() {
        int hashCode = this.hashCode;
        if(hashCode == 0) {
            // type is hashed first, by its enum identity hash, so the result varies between JVM
            // runs. Example with type null, pid 9 and uptime 0: 37*(37*0+9)+0 = 333.
            hashCode = this.type != null ? this.type.hashCode() : 0;
            hashCode = 37 * hashCode + (this.pid != null ? this.pid.hashCode() : 0);
            hashCode = 37 * hashCode + (this.uptime != null ? this.uptime.hashCode() : 0);
            this.hashCode = hashCode;
        }

        return hashCode;
    }

    public static final class Builder extends Message.Builder<PostsGetPostUpUsersReq> {
        public PostType type;
        public Integer pid;
        public Integer uptime;

        public Builder() {
            super();
        }

        public Builder(PostsGetPostUpUsersReq message) {
            super(message);
            if(message != null) {
                this.type = message.type;
                this.pid = message.pid;
                this.uptime = message.uptime;
            }
        }

        public final Builder type(PostType type) {
            this.type = type;
            return this;
        }

        public final Builder pid(Integer pid) {
            this.pid = pid;
            return this;
        }

        public final Builder uptime(Integer uptime) {
            this.uptime = uptime;
            return this;
        }

        public final PostsGetPostUpUsersReq build() {
            return new PostsGetPostUpUsersReq(this);
        }
    }
}
