/*
 * Defines a Wire protobuf message that carries one required string, the push token, as field tag
 * 1. You can make one straight from the constructor or through Builder, whose build() checks that
 * the required token was set before it creates the message. equals and hashCode look only at the
 * token.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserPushTokenReq extends Message {

    public static final String DEFAULT_TOKEN = "";
    private static final long serialVersionUID = 0L;

    /**
     * 推送 token
     */
    @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String token;

    public UserPushTokenReq(String token) {
        this.token = token;
    }

    private UserPushTokenReq(Builder builder) {
        this(builder.token);
        // Gives the message the builder's extra state as well as the token value.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof UserPushTokenReq)) return false;
        return equals(token, ((UserPushTokenReq) o).token);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // The hash is cached in the inherited field. A null token hashes to 0, and 0 also means
        // "not cached yet", so that case is recomputed on each call.
        return result != 0 ? result : (hashCode = token != null ? token.hashCode() : 0);
    }

    public static final class Builder extends Message.Builder<UserPushTokenReq> {

        public String token;

        public Builder() {
        }

        public Builder(UserPushTokenReq message) {
            super(message);
            if (message == null) return;
            this.token = message.token;
        }

        /**
         * 推送 token
         */
        public Builder token(String token) {
            this.token = token;
            return this;
        }

        @Override public UserPushTokenReq build() {
            // Wire fails here if the required token was never set, so no message can be built
            // without one.
            checkRequiredFields();
            return new UserPushTokenReq(this);
        }
    }
}
