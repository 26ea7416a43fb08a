/*
 * Immutable Wire protobuf message with no fields, so every instance is interchangeable.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;

public final class UserGetActivityReq extends Message {
    private static final long serialVersionUID = 0L;

    public UserGetActivityReq() {
    }

    private UserGetActivityReq(Builder builder) {
        // Only the builder's unknown fields are carried over, because there are no declared fields
        // to copy.
        setBuilder(builder);
    }

    @Override
    public final boolean equals(Object o) {
        // Any UserGetActivityReq equals any other, even one holding different unknown fields, and
        // null gives false.
        return o instanceof UserGetActivityReq;
    }

    @Override
    public final int hashCode() {
        // A constant 0 matches equals, since all instances compare equal.
        return 0;
    }

    public static final class Builder extends Message.Builder<UserGetActivityReq> {

        public Builder() {
        }

        public Builder(UserGetActivityReq message) {
            super(message);
        }

        @Override
        public final UserGetActivityReq build() {
            return new UserGetActivityReq(this);
        }
    }
}
