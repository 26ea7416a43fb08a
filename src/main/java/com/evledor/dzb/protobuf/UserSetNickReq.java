/*
 * Requests a nickname change with one REQUIRED string in an immutable Wire message. The Builder
 * holds the value until build(), which rejects a null nick before the private constructor stores
 * it. Equality and the cached hash use that string alone.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserSetNickReq extends Message {

    public static final String DEFAULT_NICK = "";
    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, label = Message.Label.REQUIRED, type = Message.Datatype.STRING)
    public final String nick;

    /**
     * Direct construction bypasses the required-field check, so a null nick is accepted here.
     */
    public UserSetNickReq(String nick) {
        this.nick = nick;
    }

    private UserSetNickReq(Builder builder) {
        this(builder.nick);
        setBuilder(builder);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof UserSetNickReq)) return false;
        UserSetNickReq o = (UserSetNickReq) obj;
        return equals(nick, o.nick);
    }

    @Override
    public final int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (nick != null ? nick.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserSetNickReq> {

        public String nick;

        public Builder() {
        }

        public Builder(UserSetNickReq message) {
            super(message);
            if (message == null) return;
            this.nick = message.nick;
        }

        public final Builder nick(String nick) {
            this.nick = nick;
            return this;
        }

        @Override
        public final UserSetNickReq build() {
            // Only null is rejected; an empty nick counts as set.
            checkRequiredFields();
            return new UserSetNickReq(this);
        }
    }
}
