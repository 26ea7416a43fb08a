/*
 * Immutable Wire message with two required strings, userid and token. The nested Builder collects
 * them, and its build calls checkRequiredFields before the private constructor copies them across.
 * The public constructor takes the values without that check. Equality compares both fields, and
 * the hash is cached after the first call.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class UserGetIMTokenResp extends Message {
    /**
     * These empty-string defaults are not filled in; unset fields stay null.
     */
    public static final String DEFAULT_USERID = "";
    public static final String DEFAULT_TOKEN = "";
    private static final long serialVersionUID = 0L;
    @ProtoField(label = REQUIRED, tag = 1, type = STRING)
    public final String userid;
    @ProtoField(label = REQUIRED, tag = 2, type = STRING)
    public final String token;

    public UserGetIMTokenResp(String userid, String token) {
        this.userid = userid;
        this.token = token;
    }

    private UserGetIMTokenResp(Builder builder) {
        this(builder.userid, builder.token);
        setBuilder(builder);
    }

    public final boolean equals(Object object) {
        if (object == this) return true;
        if (!(object instanceof UserGetIMTokenResp)) return false;
        UserGetIMTokenResp o = (UserGetIMTokenResp) object;
        return equals(this.userid, o.userid)
                && equals(this.token, o.token);
    }

    public final int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = userid != null ? userid.hashCode() : 0;
            // Example: userid "a" (hash 97) with token null gives 97 * 37 + 0 = 3589. Swapping the
            // two gives 0 * 37 + 97 = 97, because only userid is weighted by 37.
            result = result * 37 + (token != null ? token.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserGetIMTokenResp> {
        public String userid;
        public String token;

        public Builder() {
        }

        public Builder(UserGetIMTokenResp message) {
            super(message);
            if (message == null) return;
            this.userid = message.userid;
            this.token = message.token;
        }

        public final Builder userid(String userid) {
            this.userid = userid;
            return this;
        }

        public final Builder token(String token) {
            this.token = token;
            return this;
        }

        public final UserGetIMTokenResp build() {
            // Fails if either userid or token is null, so both setters must be called before
            // build.
            checkRequiredFields();
            return new UserGetIMTokenResp(this);
        }
    }
}
