/*
 * Immutable Wire protobuf message with one required integer, state. The Builder's build checks
 * that state is present before the private constructor copies it in with any unknown fields, and
 * equality and hashing depend on state alone.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserCheckMsgRightResp extends Message {
    private static final long serialVersionUID = 0L;
    public static final Integer DEFAULT_STATE = 0;

    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.INT32)
    public final Integer state;

    public UserCheckMsgRightResp(Integer state) {
        this.state = state;
    }

    private UserCheckMsgRightResp(Builder builder) {
        this(builder.state);
        setBuilder(builder);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof UserCheckMsgRightResp) {
            // Compares state null-safely; any other type of object gives false.
            return equals(this.state, ((UserCheckMsgRightResp) other).state);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // State 3 hashes to 3; state 0 and null both hash to 0, so they are never cached and are
        // recomputed on each call.
        result = this.state != null ? this.state.hashCode() : 0;
        this.hashCode = result;
        return result;
    }

    public static final class Builder extends Message.Builder<UserCheckMsgRightResp> {
        public Integer state;

        public Builder() {
        }

        /**
         * Lets an existing response be copied and changed; passing null gives a builder whose
         * state is still null.
         */
        public Builder(UserCheckMsgRightResp message) {
            super(message);
            if (message != null) {
                this.state = message.state;
            }
        }

        public final Builder state(Integer state) {
            this.state = state;
            return this;
        }

        @Override
        public final UserCheckMsgRightResp build() {
            // Throws while state is null because the field is REQUIRED, while the public
            // constructor accepts null.
            checkRequiredFields();
            return new UserCheckMsgRightResp(this);
        }
    }
}
