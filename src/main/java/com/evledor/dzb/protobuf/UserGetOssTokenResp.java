/*
 * Carries a response with one required string, token, under tag 1. The nested Builder gathers the
 * value, and build() runs the base class's required-field check before the private constructor
 * copies it in. The public constructor stores its argument unchecked, and instances do not change
 * once built.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserGetOssTokenResp extends Message {
    public static final String DEFAULT_TOKEN = "";
    private static final long serialVersionUID = 0;
    @ProtoField(
            label = Label.REQUIRED,
            tag = 1,
            type = Datatype.STRING
    )
    public final String token;

    private UserGetOssTokenResp(Builder builder) {
        this(builder.token);
        this.setBuilder(builder);
    }

    public UserGetOssTokenResp(String token) {
        this.token = token;
    }


    @Override
    public final boolean equals(Object o) {
        if(o == this) {
            return true;
        } else if(!(o instanceof UserGetOssTokenResp)) {
            return false;
        } else {
            UserGetOssTokenResp other = (UserGetOssTokenResp)o;
            return equals(this.token, other.token);
        }
    }

    @Override
    public final int hashCode() {
        int hashCode = this.hashCode;
        if(hashCode == 0) {
            // The hash is cached in the base hashCode field, where 0 counts as not computed, so a
            // null or empty token is rehashed on each call.
            hashCode = this.token != null?this.token.hashCode():0;
            this.hashCode = hashCode;
        }

        return hashCode;
    }

    public static final class Builder extends Message.Builder<UserGetOssTokenResp> {
        public String token;

        public Builder() {
        }

        /**
         * Starts from an existing response so one field can be changed; a null argument leaves
         * token null.
         */
        public Builder(UserGetOssTokenResp resp) {
            super(resp);
            if(resp != null) {
                this.token = resp.token;
            }

        }

        public final UserGetOssTokenResp.Builder token(String token) {
            this.token = token;
            return this;
        }

        @Override
        public final UserGetOssTokenResp build() {
            this.checkRequiredFields();
            return new UserGetOssTokenResp(this);
        }
    }
}
