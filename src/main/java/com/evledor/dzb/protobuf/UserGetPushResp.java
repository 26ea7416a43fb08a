/*
 * Carries a response with two optional int32 fields, isallowpush at tag 1 and isnotdisturb at tag
 * 2. The Builder collects both, and build() passes them on without a required-field check, so
 * either may be null in a built message. equals compares both fields, and hashCode folds them
 * together and caches the result.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserGetPushResp extends Message {
    public static final Integer DEFAULT_ISALLOWPUSH = 0;
    public static final Integer DEFAULT_ISNOTDISTURB = 0;
    private static final long serialVersionUID = 0;
    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer isallowpush;
    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer isnotdisturb;

    private UserGetPushResp(Builder builder) {
        this(builder.isallowpush, builder.isnotdisturb);
        this.setBuilder(builder);
    }

    /**
     * Arguments are stored as given; the DEFAULT_ constants are not substituted for null.
     */
    public UserGetPushResp(Integer isallowpush, Integer isnotdisturb) {
        this.isallowpush = isallowpush;
        this.isnotdisturb = isnotdisturb;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof UserGetPushResp)) {
            return false;
        } else {
            UserGetPushResp other = (UserGetPushResp) o;
            return equals(this.isallowpush, other.isallowpush) && equals(this.isnotdisturb, other.isnotdisturb);
        }
    }

    @Override
    public final int hashCode() {
        int hashCode = this.hashCode;
        if (hashCode == 0) {
            hashCode = this.isallowpush != null ? this.isallowpush.hashCode() : 0;
            // The first hash is multiplied by 37 before the second is added, so field order
            // matters. isallowpush 1 with isnotdisturb 0 gives 1*37+0 = 37, while 0 with 1 gives
            // 0*37+1 = 1.
            hashCode = hashCode * 37 + (this.isnotdisturb != null ? this.isnotdisturb.hashCode() : 0);
            this.hashCode = hashCode;
        }

        return hashCode;
    }

    public static final class Builder extends Message.Builder<UserGetPushResp> {
        public Integer isallowpush;
        public Integer isnotdisturb;

        public Builder() {
        }

        /**
         * Copies both fields from an existing response; a null argument leaves both null.
         */
        public Builder(UserGetPushResp resp) {
            super(resp);
            if (resp != null) {
                this.isallowpush = resp.isallowpush;
                this.isnotdisturb = resp.isnotdisturb;
            }

        }

        public final UserGetPushResp.Builder isallowpush(Integer isallowpush) {
            this.isallowpush = isallowpush;
            return this;
        }

        public final UserGetPushResp.Builder isnotdisturb(Integer isnotdisturb) {
            this.isnotdisturb = isnotdisturb;
            return this;
        }

        @Override
        public final UserGetPushResp build() {
            return new UserGetPushResp(this);
        }
    }
}
