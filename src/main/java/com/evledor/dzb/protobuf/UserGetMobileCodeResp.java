/*
 * Immutable Wire message with two optional fields, an INT32 seq and a string code, built directly
 * or through the nested Builder. Neither field is required, so build constructs the message
 * without any check and either field may be null. Equality covers both fields, and the hash is
 * cached once computed.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;

public final class UserGetMobileCodeResp extends Message {
    /**
     * Declared defaults only; the constructors keep null for unset fields.
     */
    public static final Integer DEFAULT_SEQ = 0;
    public static final String DEFAULT_CODE = "";
    private static final long serialVersionUID = 0L;
    @ProtoField(tag = 1, type = INT32)
    public final Integer seq;
    @ProtoField(tag = 2, type = STRING)
    public final String code;

    public UserGetMobileCodeResp(Integer seq, String code) {
        this.seq = seq;
        this.code = code;
    }

    private UserGetMobileCodeResp(Builder builder) {
        this(builder.seq, builder.code);
        setBuilder(builder);
    }

    public final boolean equals(Object object) {
        if (object == this) return true;
        if (!(object instanceof UserGetMobileCodeResp)) return false;
        UserGetMobileCodeResp o = (UserGetMobileCodeResp) object;
        return equals(this.seq, o.seq)
                && equals(this.code, o.code);
    }

    public final int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = seq != null ? seq.hashCode() : 0;
            // Example: seq 3 and code "a" give 3 * 37 + 97 = 208. seq null with code "" gives 0,
            // which is never cached.
            result = result * 37 + (code != null ? code.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserGetMobileCodeResp> {
        public Integer seq;
        public String code;

        public Builder() {
        }

        public Builder(UserGetMobileCodeResp message) {
            super(message);
            if (message == null) return;
            this.seq = message.seq;
            this.code = message.code;
        }

        public final Builder seq(Integer seq) {
            this.seq = seq;
            return this;
        }

        public final Builder code(String code) {
            this.code = code;
            return this;
        }

        public final UserGetMobileCodeResp build() {
            // No checkRequiredFields call is made, since seq and code are both optional.
            return new UserGetMobileCodeResp(this);
        }
    }
}
