/*
 * Sends one optional INT32 setting as a Wire request message. The Builder holds the value, build()
 * applies no required-field check, and equals and the cached hash compare just that value.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserSetPrivacyReq extends Message {

    private static final long serialVersionUID = 0L;
    public static final Integer DEFAULT_ISALLOWVIEW = 0;

    /**
     * The field is typed INT32, not BOOL, so any integer passes through unchanged; nothing here
     * limits it to 0 or 1.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer isallowview;

    public UserSetPrivacyReq(Integer isallowview) {
        this.isallowview = isallowview;
    }

    private UserSetPrivacyReq(Builder builder) {
        this(builder.isallowview);
        setBuilder(builder);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof UserSetPrivacyReq)) return false;
        UserSetPrivacyReq o = (UserSetPrivacyReq) obj;
        return equals(isallowview, o.isallowview);
    }

    @Override
    public final int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Integer.hashCode is the value itself, so isallowview=1 hashes to 1. A null or 0
            // value hashes to 0, and that hash is worked out again on each call.
            result = (isallowview != null ? isallowview.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserSetPrivacyReq> {

        public Integer isallowview;

        public Builder() {
        }

        public Builder(UserSetPrivacyReq message) {
            super(message);
            if (message == null) return;
            this.isallowview = message.isallowview;
        }

        public final Builder isallowview(Integer isallowview) {
            this.isallowview = isallowview;
            return this;
        }

        @Override
        public final UserSetPrivacyReq build() {
            return new UserSetPrivacyReq(this);
        }
    }
}
