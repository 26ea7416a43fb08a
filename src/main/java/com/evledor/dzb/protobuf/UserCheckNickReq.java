/*
 * Immutable Wire protobuf message carrying one required string, nick, created through its Builder
 * and compared and hashed by that string.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserCheckNickReq extends Message {
    public static final String DEFAULT_NICK = "";
    private static final long serialVersionUID = 0L;

    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.STRING)
    public final String nick;

    public UserCheckNickReq(String nick) {
        this.nick = nick;
    }

    private UserCheckNickReq(Builder builder) {
        this(builder.nick);
        setBuilder(builder);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof UserCheckNickReq) {
            // String equality through the null-safe helper, so "Ab" and "ab" are different
            // messages.
            return equals(this.nick, ((UserCheckNickReq) other).nick);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Uses String.hashCode, so "a" gives 97; the empty string and null both give 0, which is
        // never cached.
        result = this.nick != null ? this.nick.hashCode() : 0;
        this.hashCode = result;
        return result;
    }

    public static final class Builder extends Message.Builder<UserCheckNickReq> {
        public String nick;

        public Builder() {
        }

        /**
         * Takes nick and the unknown fields from an existing message; null leaves nick unset.
         */
        public Builder(UserCheckNickReq message) {
            super(message);
            if (message != null) {
                this.nick = message.nick;
            }
        }

        public final Builder nick(String nick) {
            this.nick = nick;
            return this;
        }

        @Override
        public final UserCheckNickReq build() {
            // Rejects a null nick; an empty string passes, because only null counts as missing.
            checkRequiredFields();
            return new UserCheckNickReq(this);
        }
    }
}
