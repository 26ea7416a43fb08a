/*
 * Carries one optional invite-code string as a Wire request message. It is made through a Builder
 * whose build() does no required-field check. equals and the cached hash cover only that string.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserSetInviteCodeReq extends Message {

    /**
     * This constant is never applied automatically. A builder left unset produces a null
     * invitecode, which is not equal to a message built with this default.
     */
    public static final String DEFAULT_INVITECODE = "";
    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String invitecode;

    public UserSetInviteCodeReq(String invitecode) {
        this.invitecode = invitecode;
    }

    private UserSetInviteCodeReq(Builder builder) {
        this(builder.invitecode);
        setBuilder(builder);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof UserSetInviteCodeReq)) return false;
        UserSetInviteCodeReq o = (UserSetInviteCodeReq) obj;
        return equals(invitecode, o.invitecode);
    }

    @Override
    public final int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // String.hashCode depends only on the characters, so the same code gives the same hash
            // across runs. A null code hashes to 0 and is worked out again on each call.
            result = (invitecode != null ? invitecode.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserSetInviteCodeReq> {

        public String invitecode;

        public Builder() {
        }

        public Builder(UserSetInviteCodeReq message) {
            super(message);
            if (message == null) return;
            this.invitecode = message.invitecode;
        }

        public final Builder invitecode(String invitecode) {
            this.invitecode = invitecode;
            return this;
        }

        @Override
        public final UserSetInviteCodeReq build() {
            return new UserSetInviteCodeReq(this);
        }
    }
}
