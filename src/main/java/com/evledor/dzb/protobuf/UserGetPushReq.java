/*
 * Represents a request with no fields: equals accepts any instance of the class, hashCode is fixed
 * at 0 to match, and the Builder carries no values, so build() only calls the private constructor.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;

public final class UserGetPushReq extends Message {
    private static final long serialVersionUID = 0;

    private UserGetPushReq(Builder builder) {
        this();
        this.setBuilder(builder);
    }

    public UserGetPushReq() {
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof UserGetPushReq;
    }

    @Override
    public final int hashCode() {
        return 0;
    }


    public static final class Builder extends Message.Builder<UserGetPushReq> {
        public Builder() {
        }

        public Builder(UserGetPushReq req) {
            super(req);
        }

        @Override
        public final UserGetPushReq build() {
            return new UserGetPushReq(this);
        }
    }
}
