/*
 * Represents a request with no fields, so any two instances are equal and share the constant hash
 * code 0. The Builder holds no values, and build() just calls the private constructor.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;

public final class UserGetPrivacyReq extends Message {
    private static final long serialVersionUID = 0;

    private UserGetPrivacyReq(Builder builder) {
        this();
        this.setBuilder(builder);
    }

    public UserGetPrivacyReq() {
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof UserGetPrivacyReq;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    public static final class Builder extends Message.Builder<UserGetPrivacyReq> {
        public Builder() {
        }

        public Builder(UserGetPrivacyReq req) {
            super(req);
        }

        @Override
        public final UserGetPrivacyReq build() {
            return new UserGetPrivacyReq(this);
        }
    }
}
