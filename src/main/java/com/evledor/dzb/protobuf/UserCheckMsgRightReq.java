/*
 * Immutable Wire protobuf message with one optional UINT32 field, uid, built through its Builder
 * and compared and hashed by that value alone.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserCheckMsgRightReq extends Message {
    private static final long serialVersionUID = 0L;
    public static final Integer DEFAULT_UID = 0;

    /**
     * Optional and unsigned, but stored in a signed Integer: null means not set, and values above
     * 2147483647 show up as negative.
     */
    @ProtoField(tag = 1, type = Datatype.UINT32)
    public final Integer uid;

    public UserCheckMsgRightReq(Integer uid) {
        this.uid = uid;
    }

    private UserCheckMsgRightReq(Builder builder) {
        this(builder.uid);
        setBuilder(builder);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof UserCheckMsgRightReq) {
            // Null-safe, so two messages without a uid are equal.
            return equals(this.uid, ((UserCheckMsgRightReq) other).uid);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Uses the uid's value as the hash; uid 42 gives 42, while null or 0 gives 0 and is not
        // cached.
        result = this.uid != null ? this.uid.hashCode() : 0;
        this.hashCode = result;
        return result;
    }

    public static final class Builder extends Message.Builder<UserCheckMsgRightReq> {
        public Integer uid;

        public Builder() {
        }

        /**
         * Copies uid and unknown fields from an existing message; a null argument leaves uid null.
         */
        public Builder(UserCheckMsgRightReq message) {
            super(message);
            if (message != null) {
                this.uid = message.uid;
            }
        }

        public final Builder uid(Integer uid) {
            this.uid = uid;
            return this;
        }

        @Override
        public final UserCheckMsgRightReq build() {
            // No required fields are checked, so build succeeds even when uid was never set.
            return new UserCheckMsgRightReq(this);
        }
    }
}
