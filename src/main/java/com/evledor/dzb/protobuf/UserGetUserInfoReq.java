/*
 * Carries a request with one required uint32 field, uid, under tag 1. build() runs the base
 * class's required-field check before constructing, while the public constructor stores its
 * argument without that check. equals and hashCode depend only on uid.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserGetUserInfoReq extends Message {
    private static final long serialVersionUID = 0;
    public static final Integer DEFAULT_UID = Integer.valueOf(0);

    /**
     * A uint32 is held in a Java Integer, so a wire value above Integer.MAX_VALUE, such as
     * 4294967295, reads back as -1.
     */
    @ProtoField(
            label = Label.REQUIRED,
            tag = 1,
            type = Datatype.UINT32
    )
    public final Integer uid;

    private UserGetUserInfoReq(Builder builder) {
        this(builder.uid);
        this.setBuilder(builder);
    }

    public UserGetUserInfoReq(Integer uid) {
        this.uid = uid;
    }

    @Override
    public final boolean equals(Object o) {
        if(o == this) {
            return true;
        } else if(!(o instanceof UserGetUserInfoReq)) {
            return false;
        } else {
            UserGetUserInfoReq other = (UserGetUserInfoReq)o;
            return equals(this.uid, other.uid);
        }
    }

    @Override
    public final int hashCode() {
        int hashCode = this.hashCode;
        if(hashCode == 0) {
            // An Integer hashes to its own value, so uid 42 gives 42. A uid of 0 or null gives 0,
            // the unset marker, and is rehashed on each call.
            hashCode = this.uid != null?this.uid.hashCode():0;
            this.hashCode = hashCode;
        }

        return hashCode;
    }

    public static final class Builder extends Message.Builder<UserGetUserInfoReq> {
        public Integer uid;

        public Builder() {
        }

        public Builder(UserGetUserInfoReq req) {
            super(req);
            if(req != null) {
                this.uid = req.uid;
            }

        }

        public final UserGetUserInfoReq.Builder uid(Integer uid) {
            this.uid = uid;
            return this;
        }

        @Override
        public final UserGetUserInfoReq build() {
            this.checkRequiredFields();
            return new UserGetUserInfoReq(this);
        }
    }
}
