/*
 * Carries a response with one required string, nick, under tag 1. The nested Builder is the
 * checked path: build() runs checkRequiredFields before handing the builder to the private
 * constructor. The public constructor accepts any value, null included.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserGetRandomNickResp extends Message {
    public static final String DEFAULT_NICK = "";
    private static final long serialVersionUID = 0;
    @ProtoField(
            label = Label.REQUIRED,
            tag = 1,
            type = Datatype.STRING
    )
    public final String nick;

    private UserGetRandomNickResp(Builder builder) {
        this(builder.nick);
        this.setBuilder(builder);
    }

    public UserGetRandomNickResp(String nick) {
        this.nick = nick;
    }

    @Override
    public final boolean equals(Object o) {
        if(o == this) {
            return true;
        } else if(!(o instanceof UserGetRandomNickResp)) {
            return false;
        } else {
            UserGetRandomNickResp other = (UserGetRandomNickResp)o;
            return equals(this.nick, other.nick);
        }
    }

    @Override
    public final int hashCode() {
        int hashCode = this.hashCode;
        if(hashCode == 0) {
            // The hash is cached in the base field, with 0 as the unset marker. A null or empty
            // nick gives 0 and is therefore hashed again on each call.
            hashCode = this.nick != null?this.nick.hashCode():0;
            this.hashCode = hashCode;
        }

        return hashCode;
    }

    public static final class Builder extends Message.Builder<UserGetRandomNickResp> {
        public String nick;

        public Builder() {
        }

        public Builder(UserGetRandomNickResp resp) {
            super(resp);
            if(resp != null) {
                this.nick = resp.nick;
            }

        }

        /**
         * Stores the value without checking it; a missing nick is reported only when build() is
         * called.
         */
        public final UserGetRandomNickResp.Builder nick(String nick) {
            this.nick = nick;
            return this;
        }

        @Override
        public final UserGetRandomNickResp build() {
            this.checkRequiredFields();
            return new UserGetRandomNickResp(this);
        }
    }
}
