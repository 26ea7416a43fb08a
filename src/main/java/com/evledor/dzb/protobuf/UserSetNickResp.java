/*
 * Stands for the empty reply to a nickname change: a Wire message with no fields and a Builder
 * that only builds it.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;

public final class UserSetNickResp extends Message {

    private static final long serialVersionUID = 0L;

    public UserSetNickResp() {
    }

    private UserSetNickResp(Builder builder) {
        setBuilder(builder);
    }

    /**
     * Every instance equals every other, so the constant hash 0 keeps equals and hashCode
     * consistent.
     */
    @Override
    public final boolean equals(Object obj) {
        return obj instanceof UserSetNickResp;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    public static final class Builder extends Message.Builder<UserSetNickResp> {

        public Builder() {
        }

        public Builder(UserSetNickResp message) {
            super(message);
        }

        @Override
        public final UserSetNickResp build() {
            return new UserSetNickResp(this);
        }
    }
}
