/*
 * Immutable Wire protobuf message with two required integers, an optype and a uid. The Builder
 * gathers the values, build checks that both are present, and the private constructor copies them
 * over together with the builder's unknown fields. equals compares both fields null-safely, and
 * hashCode combines them with a multiplier of 37 and caches the result.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserCheckBlackReq extends Message {
    private static final long serialVersionUID = 0L;
    public static final Integer DEFAULT_OPTYPE = 0;
    public static final Integer DEFAULT_UID = 0;

    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.INT32)
    public final Integer optype;

    /**
     * Wire maps UINT32 onto Integer, so a uid above 2147483647 reads as negative in Java while
     * keeping the same 32 bits on the wire.
     */
    @ProtoField(label = Label.REQUIRED, tag = 2, type = Datatype.UINT32)
    public final Integer uid;

    public UserCheckBlackReq(Integer optype, Integer uid) {
        this.optype = optype;
        this.uid = uid;
    }

    private UserCheckBlackReq(Builder builder) {
        this(builder.optype, builder.uid);
        setBuilder(builder);
    }

    @Override
    public final boolean equals(Object other) {
        boolean equal = true;
        if (other == this) {
            return true;
        }
        if (!(other instanceof UserCheckBlackReq)) {
            return false;
        }
        UserCheckBlackReq o = (UserCheckBlackReq) other;
        // Both fields must match; null on both sides counts as a match through Message's null-safe
        // helper.
        if (!(equals(this.optype, o.optype) && equals(this.uid, o.uid))) {
            equal = false;
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // Example: optype 2 and uid 7 give 2*37 + 7 = 81; because 0 marks "not cached", a hash
            // that works out to 0 is rebuilt on each call.
            result = ((this.optype != null ? this.optype.hashCode() : 0) * 37) + (this.uid != null ? this.uid.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserCheckBlackReq> {
        public Integer optype;
        public Integer uid;

        public Builder() {
        }

        /**
         * Copies the fields of an existing message so it can be changed and rebuilt; a null
         * message leaves both fields null.
         */
        public Builder(UserCheckBlackReq message) {
            super(message);
            if (message != null) {
                this.optype = message.optype;
                this.uid = message.uid;
            }
        }

        public final Builder optype(Integer optype) {
            this.optype = optype;
            return this;
        }

        public final Builder uid(Integer uid) {
            this.uid = uid;
            return this;
        }

        @Override
        public final UserCheckBlackReq build() {
            // Fails when either field is null, so a Builder created with no arguments needs both
            // setters called first.
            checkRequiredFields();
            return new UserCheckBlackReq(this);
        }
    }
}
