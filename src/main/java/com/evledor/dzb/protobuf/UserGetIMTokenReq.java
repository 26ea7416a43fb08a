/*
 * Immutable Wire message with a single optional INT32 field, isnew, set through the public
 * constructor or the nested Builder. Because nothing is required, build performs no check.
 * Equality and the cached hash depend only on isnew.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;

public final class UserGetIMTokenReq extends Message {
    /**
     * The class does not apply this default: an unset isnew stays null, so a reader that wants 0
     * has to use this constant itself.
     */
    public static final Integer DEFAULT_ISNEW = 0;
    private static final long serialVersionUID = 0L;
    @ProtoField(tag = 1, type = INT32)
    public final Integer isnew;

    public UserGetIMTokenReq(Integer isnew) {
        this.isnew = isnew;
    }

    private UserGetIMTokenReq(Builder builder) {
        this(builder.isnew);
        setBuilder(builder);
    }

    public final boolean equals(Object object) {
        if (object == this) return true;
        if (!(object instanceof UserGetIMTokenReq)) return false;
        UserGetIMTokenReq o = (UserGetIMTokenReq) object;
        return equals(this.isnew, o.isnew);
    }

    public final int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // An Integer hashes to its own value, so isnew 7 gives 7. Both null and 0 give 0,
            // which leaves the cache empty, so the hash is recomputed on each call.
            result = isnew != null ? isnew.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserGetIMTokenReq> {
        public Integer isnew;

        public Builder() {
        }

        public Builder(UserGetIMTokenReq message) {
            super(message);
            if (message == null) return;
            this.isnew = message.isnew;
        }

        public final Builder isnew(Integer isnew) {
            this.isnew = isnew;
            return this;
        }

        public final UserGetIMTokenReq build() {
            return new UserGetIMTokenReq(this);
        }
    }
}
