/*
 * Carries a password-reset request as an immutable Wire protobuf message with four REQUIRED
 * fields: an AccountType enum, the account string, a verification code and the new password.
 * Callers fill the nested Builder and call build(). build() first checks that every required field
 * is set, then hands the values to the private constructor. equals and the cached hash compare all
 * four fields.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserResetPasswdReq extends Message {

    public static final String DEFAULT_ACCOUNT = "";
    public static final String DEFAULT_VERIFYCODE = "";
    public static final String DEFAULT_NEWPASSWD = "";
    private static final long serialVersionUID = 0L;

    /**
     * This is only a declared default; nothing here assigns it to a missing accounttype.
     */
    public static final AccountType DEFAULT_ACCOUNTTYPE = AccountType.AT_MOBILE;

    @ProtoField(tag = 1, label = Message.Label.REQUIRED, type = Message.Datatype.ENUM)
    public final AccountType accounttype;

    @ProtoField(tag = 2, label = Message.Label.REQUIRED, type = Message.Datatype.STRING)
    public final String account;

    @ProtoField(tag = 3, label = Message.Label.REQUIRED, type = Message.Datatype.STRING)
    public final String verifycode;

    @ProtoField(tag = 4, label = Message.Label.REQUIRED, type = Message.Datatype.STRING)
    public final String newpasswd;

    /**
     * The public constructor skips the required-field check, so it accepts nulls that build()
     * would reject.
     */
    public UserResetPasswdReq(AccountType accounttype, String account, String verifycode, String newpasswd) {
        this.accounttype = accounttype;
        this.account = account;
        this.verifycode = verifycode;
        this.newpasswd = newpasswd;
    }

    private UserResetPasswdReq(Builder builder) {
        this(builder.accounttype, builder.account, builder.verifycode, builder.newpasswd);
        setBuilder(builder);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof UserResetPasswdReq)) return false;
        UserResetPasswdReq o = (UserResetPasswdReq) obj;
        return equals(accounttype, o.accounttype)
                && equals(account, o.account)
                && equals(verifycode, o.verifycode)
                && equals(newpasswd, o.newpasswd);
    }

    @Override
    public final int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // An enum's hashCode is identity-based, so this hash can differ between JVM runs for
            // equal field values. Compare messages with equals rather than with stored hashes.
            result = (accounttype != null ? accounttype.hashCode() : 0);
            result = result * 37 + (account != null ? account.hashCode() : 0);
            result = result * 37 + (verifycode != null ? verifycode.hashCode() : 0);
            result = result * 37 + (newpasswd != null ? newpasswd.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserResetPasswdReq> {

        public AccountType accounttype;
        public String account;
        public String verifycode;
        public String newpasswd;

        public Builder() {
        }

        /**
         * A builder copied from a message passes build() only if the source had all four fields
         * set.
         */
        public Builder(UserResetPasswdReq message) {
            super(message);
            if (message == null) return;
            this.accounttype = message.accounttype;
            this.account = message.account;
            this.verifycode = message.verifycode;
            this.newpasswd = message.newpasswd;
        }

        public final Builder accounttype(AccountType accounttype) {
            this.accounttype = accounttype;
            return this;
        }

        public final Builder account(String account) {
            this.account = account;
            return this;
        }

        public final Builder verifycode(String verifycode) {
            this.verifycode = verifycode;
            return this;
        }

        public final Builder newpasswd(String newpasswd) {
            this.newpasswd = newpasswd;
            return this;
        }

        @Override
        public final UserResetPasswdReq build() {
            // Wire's checkRequiredFields throws IllegalStateException naming each REQUIRED field
            // that is still null. For example, a builder with only account and verifycode set
            // fails on accounttype and newpasswd.
            checkRequiredFields();
            return new UserResetPasswdReq(this);
        }
    }
}
