/*
 * Immutable Wire message carrying one required string, userid, filled through the public
 * constructor or the nested Builder. build checks the required field before calling the private
 * constructor. The message's hash is cached after its first computation.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class UserGetIMUserIdResp extends Message {
    /**
     * Not substituted for a missing value; an unset userid stays null.
     */
    public static final String DEFAULT_USERID = "";
    private static final long serialVersionUID = 0L;
    @ProtoField(label = REQUIRED, tag = 1, type = STRING)
    public final String userid;

    public UserGetIMUserIdResp(String userid) {
        this.userid = userid;
    }

    private UserGetIMUserIdResp(Builder builder) {
        this(builder.userid);
        setBuilder(builder);
    }

    public final boolean equals(Object object) {
        if (object == this) return true;
        if (!(object instanceof UserGetIMUserIdResp)) return false;
        UserGetIMUserIdResp o = (UserGetIMUserIdResp) object;
        return equals(this.userid, o.userid);
    }

    public final int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Example: userid "a" hashes to 97. An empty string hashes to 0, the cache's
            // not-yet-computed marker, so its hash is recomputed on each call.
            result = userid != null ? userid.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserGetIMUserIdResp> {
        public String userid;

        public Builder() {
        }

        public Builder(UserGetIMUserIdResp message) {
            super(message);
            if (message == null) return;
            this.userid = message.userid;
        }

        public final Builder userid(String userid) {
            this.userid = userid;
            return this;
        }

        public final UserGetIMUserIdResp build() {
            // Fails while userid is null, so a Builder made from a null message needs userid set
            // first.
            checkRequiredFields();
            return new UserGetIMUserIdResp(this);
        }
    }
}
