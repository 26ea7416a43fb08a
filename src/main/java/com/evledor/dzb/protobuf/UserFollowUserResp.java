/*
 * Immutable Wire protobuf message carrying one optional integer, followstate, built through its
 * Builder and compared and hashed only by that value.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserFollowUserResp extends Message {
    private static final long serialVersionUID = 0L;
    public static final Integer DEFAULT_FOLLOWSTATE = 0;

    /**
     * Optional, so a message built without it has a null followstate rather than
     * DEFAULT_FOLLOWSTATE.
     */
    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer followstate;

    public UserFollowUserResp(Integer followstate) {
        this.followstate = followstate;
    }

    private UserFollowUserResp(Builder builder) {
        this(builder.followstate);
        setBuilder(builder);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof UserFollowUserResp) {
            // Null-safe comparison of followstate; other types give false.
            return equals(this.followstate, ((UserFollowUserResp) other).followstate);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // The hash is followstate's value, so 1 gives 1; 0 or null give 0, which is recomputed on
        // every call.
        result = this.followstate != null ? this.followstate.hashCode() : 0;
        this.hashCode = result;
        return result;
    }

    public static final class Builder extends Message.Builder<UserFollowUserResp> {
        public Integer followstate;

        public Builder() {
        }

        /**
         * Copies followstate and unknown fields from an existing response; null yields an empty
         * builder.
         */
        public Builder(UserFollowUserResp message) {
            super(message);
            if (message != null) {
                this.followstate = message.followstate;
            }
        }

        public final Builder followstate(Integer followstate) {
            this.followstate = followstate;
            return this;
        }

        @Override
        public final UserFollowUserResp build() {
            // No required-field check, since followstate is optional, so build never fails here.
            return new UserFollowUserResp(this);
        }
    }
}
