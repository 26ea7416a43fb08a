/*
 * Carries a response wrapping one optional UserInfo message under tag 1. The Builder holds the
 * reference, and build() passes it on without a required-field check, so info may be null. equals
 * and hashCode delegate to the nested UserInfo.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserGetUserInfoResp extends Message {
    private static final long serialVersionUID = 0;
    @ProtoField(
            tag = 1
    )
    public final UserInfo info;

    private UserGetUserInfoResp(Builder builder) {
        this(builder.info);
        this.setBuilder(builder);
    }

    /**
     * The UserInfo reference is stored as given, not copied, so the message and the caller share
     * the same object.
     */
    public UserGetUserInfoResp(UserInfo info) {
        this.info = info;
    }

    @Override
    public final boolean equals(Object o) {
        if(o == this) {
            return true;
        } else if(!(o instanceof UserGetUserInfoResp)) {
            return false;
        } else {
            UserGetUserInfoResp other = (UserGetUserInfoResp)o;
            return equals(this.info, other.info);
        }
    }

    @Override
    public final int hashCode() {
        int hashCode = this.hashCode;
        if(hashCode == 0) {
            hashCode = this.info != null?this.info.hashCode():0;
            this.hashCode = hashCode;
        }

        return hashCode;
    }


    public static final class Builder extends Message.Builder<UserGetUserInfoResp> {
        public UserInfo info;

        public Builder() {
        }

        /**
         * Copies the reference from an existing response; a null argument leaves info null.
         */
        public Builder(UserGetUserInfoResp resp) {
            super(resp);
            if(resp != null) {
                this.info = resp.info;
            }

        }

        public final UserGetUserInfoResp.Builder info(UserInfo info) {
            this.info = info;
            return this;
        }

        @Override
        public final UserGetUserInfoResp build() {
            return new UserGetUserInfoResp(this);
        }
    }
}
