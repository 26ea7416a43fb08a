/*
 * Immutable Wire message pairing a required mobile number string with an optional VerifyReason
 * enum. Values arrive through the public constructor or through the nested Builder. The Builder's
 * build checks that mobileno is set before handing both fields to the private constructor.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.ENUM;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class UserGetMobileCodeReq extends Message {
    public static final String DEFAULT_MOBILENO = "";
    /**
     * Only a declared default: an unset reason stays null rather than becoming VR_REG.
     */
    public static final VerifyReason DEFAULT_REASON = VerifyReason.VR_REG;
    private static final long serialVersionUID = 0L;
    @ProtoField(label = REQUIRED, tag = 1, type = STRING)
    public final String mobileno;
    @ProtoField(tag = 2, type = ENUM)
    public final VerifyReason reason;

    public UserGetMobileCodeReq(String mobileno, VerifyReason reason) {
        this.mobileno = mobileno;
        this.reason = reason;
    }

    private UserGetMobileCodeReq(Builder builder) {
        this(builder.mobileno, builder.reason);
        setBuilder(builder);
    }

    public final boolean equals(Object object) {
        if (object == this) return true;
        if (!(object instanceof UserGetMobileCodeReq)) return false;
        UserGetMobileCodeReq o = (UserGetMobileCodeReq) object;
        // Enum constants are singletons, so equal reasons are always the same constant.
        return equals(this.mobileno, o.mobileno)
                && equals(this.reason, o.reason);
    }

    public final int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = mobileno != null ? mobileno.hashCode() : 0;
            // Enum.hashCode is identity-based, so the hash of a message that has a reason can
            // differ between JVM runs. Within one run, equal messages still hash alike.
            result = result * 37 + (reason != null ? reason.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserGetMobileCodeReq> {
        public String mobileno;
        public VerifyReason reason;

        public Builder() {
        }

        public Builder(UserGetMobileCodeReq message) {
            super(message);
            if (message == null) return;
            this.mobileno = message.mobileno;
            this.reason = message.reason;
        }

        public final Builder mobileno(String mobileno) {
            this.mobileno = mobileno;
            return this;
        }

        public final Builder reason(VerifyReason reason) {
            this.reason = reason;
            return this;
        }

        public final UserGetMobileCodeReq build() {
            // Fails when mobileno is null; reason may be left unset.
            checkRequiredFields();
            return new UserGetMobileCodeReq(this);
        }
    }
}
