/*
 * Immutable Wire message with one required UINT32 id. It is created through the public constructor
 * or through the nested Builder, whose build rejects a missing id before constructing the message.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class UserGetIMUserIdReq extends Message {
    public static final Integer DEFAULT_ID = 0;
    private static final long serialVersionUID = 0L;
    /**
     * The uint32 value is held in a signed Integer, so ids above 2147483647 read as negative; for
     * example, 3000000000 arrives as -1294967296.
     */
    @ProtoField(label = REQUIRED, tag = 1, type = UINT32)
    public final Integer id;

    public UserGetIMUserIdReq(Integer id) {
        this.id = id;
    }

    private UserGetIMUserIdReq(Builder builder) {
        this(builder.id);
        setBuilder(builder);
    }

    public final boolean equals(Object object) {
        if (object == this) return true;
        if (!(object instanceof UserGetIMUserIdReq)) return false;
        UserGetIMUserIdReq o = (UserGetIMUserIdReq) object;
        return equals(this.id, o.id);
    }

    public final int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // The hash is the id itself, for example 42. An id of 0 or null gives 0 and is
            // recomputed on every call.
            result = id != null ? id.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserGetIMUserIdReq> {
        public Integer id;

        public Builder() {
        }

        public Builder(UserGetIMUserIdReq message) {
            super(message);
            if (message == null) return;
            this.id = message.id;
        }

        public final Builder id(Integer id) {
            this.id = id;
            return this;
        }

        public final UserGetIMUserIdReq build() {
            // Fails when id was never set; the public constructor has no such check.
            checkRequiredFields();
            return new UserGetIMUserIdReq(this);
        }
    }
}
