/*
 * Immutable Wire protobuf message carrying one required integer, isblack. It is made through its
 * Builder, whose build insists the field is set, and it compares and hashes by that single value.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserCheckBlackResp extends Message {
    private static final long serialVersionUID = 0L;
    public static final Integer DEFAULT_ISBLACK = 0;

    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.INT32)
    public final Integer isblack;

    public UserCheckBlackResp(Integer isblack) {
        this.isblack = isblack;
    }

    private UserCheckBlackResp(Builder builder) {
        this(builder.isblack);
        setBuilder(builder);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof UserCheckBlackResp) {
            // Null-safe comparison, so two messages whose isblack is null are equal.
            return equals(this.isblack, ((UserCheckBlackResp) other).isblack);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is the field's own value, so isblack 1 caches 1; isblack 0 or null hashes to 0,
        // which counts as "not cached" and is recomputed each time, at little cost.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        result = this.isblack != null ? this.isblack.hashCode() : 0;
        this.hashCode = result;
        return result;
    }

    public static final class Builder extends Message.Builder<UserCheckBlackResp> {
        public Integer isblack;

        public Builder() {
        }

        /**
         * Starts from an existing message's isblack and unknown fields; null gives an empty
         * builder.
         */
        public Builder(UserCheckBlackResp message) {
            super(message);
            if (message != null) {
                this.isblack = message.isblack;
            }
        }

        public final Builder isblack(Integer isblack) {
            this.isblack = isblack;
            return this;
        }

        @Override
        public final UserCheckBlackResp build() {
            // Throws while isblack is null, because the field is REQUIRED.
            checkRequiredFields();
            return new UserCheckBlackResp(this);
        }
    }
}
