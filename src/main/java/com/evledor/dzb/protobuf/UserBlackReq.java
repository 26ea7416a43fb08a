/*
 * Immutable Wire protobuf message holding two required integers, optype and blackuid. Callers set
 * them on the nested Builder, through its public fields or chained setters, and call build, which
 * rejects a missing field before the private constructor copies both values in. equals and
 * hashCode work only on the two fields, and the hash is cached in the inherited hashCode field.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserBlackReq extends Message {
    private static final long serialVersionUID = 0L;
    public static final Integer DEFAULT_OPTYPE = 0;
    public static final Integer DEFAULT_BLACKUID = 0;

    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.INT32)
    public final Integer optype;

    /**
     * Declared UINT32 but held in a signed Integer, so ids above 2147483647 come out as negative
     * Java values.
     */
    @ProtoField(label = Label.REQUIRED, tag = 2, type = Datatype.UINT32)
    public final Integer blackuid;

    public UserBlackReq(Integer optype, Integer blackuid) {
        this.optype = optype;
        this.blackuid = blackuid;
    }

    private UserBlackReq(Builder builder) {
        this(builder.optype, builder.blackuid);
        // Passes any unknown fields collected in the builder on to the message; it must follow
        // this(...), because a constructor call has to come first.
        setBuilder(builder);
    }

    @Override
    public final boolean equals(Object other) {
        boolean equal = true;
        if (other == this) {
            return true;
        }
        if (!(other instanceof UserBlackReq)) {
            return false;
        }
        UserBlackReq o = (UserBlackReq) other;
        // Message's equals helper is null-safe, so two messages whose fields are both null compare
        // equal.
        if (!(equals(this.optype, o.optype) && equals(this.blackuid, o.blackuid))) {
            equal = false;
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        // A cached 0 means not yet computed, so a message whose hash really is 0 is recomputed on
        // every call.
        int result = this.hashCode;
        if (result == 0) {
            // Integer.hashCode returns the value itself, so optype 1 and blackuid 5 give 1*37 + 5
            // = 42; a null field adds 0.
            result = ((this.optype != null ? this.optype.hashCode() : 0) * 37) + (this.blackuid != null ? this.blackuid.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserBlackReq> {
        public Integer optype;
        public Integer blackuid;

        public Builder() {
        }

        public Builder(UserBlackReq message) {
            super(message);
            if (message != null) {
                this.optype = message.optype;
                this.blackuid = message.blackuid;
            }
        }

        public final Builder optype(Integer optype) {
            this.optype = optype;
            return this;
        }

        public final Builder blackuid(Integer blackuid) {
            this.blackuid = blackuid;
            return this;
        }

        @Override
        public final UserBlackReq build() {
            // Throws if optype or blackuid is still null, since both are REQUIRED; the public
            // two-argument constructor skips this check.
            checkRequiredFields();
            return new UserBlackReq(this);
        }
    }
}
