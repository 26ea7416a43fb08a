/*
 * Represents the field-less reply to a password reset as a Wire message, made through an equally
 * empty Builder.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;

public final class UserResetPasswdResp extends Message {

    private static final long serialVersionUID = 0L;

    public UserResetPasswdResp() {
    }

    private UserResetPasswdResp(Builder builder) {
        setBuilder(builder);
    }

    /**
     * With no fields, any two instances are equal, so hashCode returns a constant 0 to stay
     * consistent with equals.
     */
    @Override
    public final boolean equals(Object obj) {
        return obj instanceof UserResetPasswdResp;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    public static final class Builder extends Message.Builder<UserResetPasswdResp> {

        public Builder() {
        }

        public Builder(UserResetPasswdResp message) {
            super(message);
        }

        @Override
        public final UserResetPasswdResp build() {
            return new UserResetPasswdResp(this);
        }
    }
}
