/*
 * Immutable Wire protobuf message with two required integers, followuid at tag 1 and optype at tag
 * 2. The Builder collects them, build verifies both are present, and the private constructor
 * copies them along with any unknown fields. equals checks both fields, and hashCode combines them
 * in tag order and caches the result.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserFollowUserReq extends Message {
    private static final long serialVersionUID = 0L;
    public static final Integer DEFAULT_FOLLOWUID = 0;
    public static final Integer DEFAULT_OPTYPE = 0;

    /**
     * UINT32 kept in a signed Integer, so ids above 2147483647 are negative in Java.
     */
    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.UINT32)
    public final Integer followuid;

    @ProtoField(label = Label.REQUIRED, tag = 2, type = Datatype.INT32)
    public final Integer optype;

    public UserFollowUserReq(Integer followuid, Integer optype) {
        this.followuid = followuid;
        this.optype = optype;
    }

    private UserFollowUserReq(Builder builder) {
        // Arguments follow the tag order, followuid before optype, matching the public
        // constructor.
        this(builder.followuid, builder.optype);
        setBuilder(builder);
    }

    @Override
    public final boolean equals(Object other) {
        boolean equal = true;
        if (other == this) {
            return true;
        }
        if (!(other instanceof UserFollowUserReq)) {
            return false;
        }
        UserFollowUserReq o = (UserFollowUserReq) other;
        // Both fields must match, and null on both sides counts as equal through the helper.
        if (!(equals(this.followuid, o.followuid) && equals(this.optype, o.optype))) {
            equal = false;
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // followuid is weighted by 37, so followuid 10 with optype 1 gives 10*37 + 1 = 371,
            // while followuid 1 with optype 10 gives 47.
            result = ((this.followuid != null ? this.followuid.hashCode() : 0) * 37) + (this.optype != null ? this.optype.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserFollowUserReq> {
        public Integer followuid;
        public Integer optype;

        public Builder() {
        }

        /**
         * Copies both fields and the unknown fields of an existing message; null leaves them
         * unset.
         */
        public Builder(UserFollowUserReq message) {
            super(message);
            if (message != null) {
                this.followuid = message.followuid;
                this.optype = message.optype;
            }
        }

        public final Builder followuid(Integer followuid) {
            this.followuid = followuid;
            return this;
        }

        public final Builder optype(Integer optype) {
            this.optype = optype;
            return this;
        }

        @Override
        public final UserFollowUserReq build() {
            // Throws if either followuid or optype is null, since both are REQUIRED.
            checkRequiredFields();
            return new UserFollowUserReq(this);
        }
    }
}
