/*
 * Holds a request with one required string field, content, under tag 1, built either directly or
 * through the nested Builder. build() checks the required field before calling the private
 * constructor. The public constructor skips that check and stores whatever it is given, including
 * null.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserGetOssTokenReq extends Message {
    public static final String DEFAULT_CONTENT = "";
    private static final long serialVersionUID = 0;
    @ProtoField(
            label = Label.REQUIRED,
            tag = 1,
            type = Datatype.STRING
    )
    public final String content;

    private UserGetOssTokenReq(Builder builder) {
        this(builder.content);
        this.setBuilder(builder);
    }

    public UserGetOssTokenReq(String content) {
        this.content = content;
    }


    @Override
    public final boolean equals(Object o) {
        if(o == this) {
            return true;
        } else if(!(o instanceof UserGetOssTokenReq)) {
            return false;
        } else {
            UserGetOssTokenReq other = (UserGetOssTokenReq)o;
            return equals(this.content, other.content);
        }
    }

    @Override
    public final int hashCode() {
        int hashCode = this.hashCode;
        if(hashCode == 0) {
            // The result is cached in the base hashCode field, with 0 meaning not yet computed. A
            // null or empty content hashes to 0, so for those the hash is recomputed on every
            // call.
            hashCode = this.content != null?this.content.hashCode():0;
            this.hashCode = hashCode;
        }

        return hashCode;
    }

    public static final class Builder extends Message.Builder<UserGetOssTokenReq> {
        public String content;

        public Builder() {
        }

        public Builder(UserGetOssTokenReq req) {
            super(req);
            if(req != null) {
                this.content = req.content;
            }

        }

        /**
         * There is no null check here; a null content is caught only when build() runs
         * checkRequiredFields.
         */
        public final UserGetOssTokenReq.Builder content(String content) {
            this.content = content;
            return this;
        }

        @Override
        public final UserGetOssTokenReq build() {
            this.checkRequiredFields();
            return new UserGetOssTokenReq(this);
        }
    }
}
