/*
 * Carries a response with one optional int32 field, isallowview, under tag 1. Values pass from the
 * Builder or the public constructor straight into the final field. build() does no required-field
 * check, so a built message may hold null here.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserGetPrivacyResP extends Message {
    public static final Integer DEFAULT_ISALLOWVIEW = 0;
    private static final long serialVersionUID = 0;
    @ProtoField(
            tag = 1,
            type = Datatype.INT32
    )
    public final Integer isallowview;

    private UserGetPrivacyResP(Builder builder) {
        this(builder.isallowview);
        this.setBuilder(builder);
    }

    public UserGetPrivacyResP(Integer isallowview) {
        // No default is applied: null stays null and is not replaced by DEFAULT_ISALLOWVIEW, so
        // equals treats null and 0 as different values.
        this.isallowview = isallowview;
    }

    @Override
    public final boolean equals(Object o) {
        if(o == this) {
            return true;
        } else if(!(o instanceof UserGetPrivacyResP)) {
            return false;
        } else {
            UserGetPrivacyResP other = (UserGetPrivacyResP)o;
            return equals(this.isallowview, other.isallowview);
        }
    }

    @Override
    public final int hashCode() {
        int hashCode = this.hashCode;
        if(hashCode == 0) {
            // For example, isallowview 1 hashes to 1. A value of 0 hashes to 0, which matches the
            // not-computed marker, so that hash is recomputed on each call.
            hashCode = this.isallowview != null?this.isallowview.hashCode():0;
            this.hashCode = hashCode;
        }

        return hashCode;
    }

    public static final class Builder extends Message.Builder<UserGetPrivacyResP> {
        public Integer isallowview;

        public Builder() {
        }

        public Builder(UserGetPrivacyResP resp) {
            super(resp);
            if(resp != null) {
                this.isallowview = resp.isallowview;
            }

        }

        public final UserGetPrivacyResP.Builder isallowview(Integer isallowview) {
            this.isallowview = isallowview;
            return this;
        }

        @Override
        public final UserGetPrivacyResP build() {
            return new UserGetPrivacyResP(this);
        }
    }
}
