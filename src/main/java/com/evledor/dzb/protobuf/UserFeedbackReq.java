/*
 * Immutable Wire protobuf message with two optional strings, message and usercontact. Both are set
 * on the Builder, and build copies them in without any required-field check, so either may be
 * null. equals compares both strings null-safely, and hashCode combines them as message's hash
 * times 37 plus usercontact's hash, cached after the first non-zero result.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserFeedbackReq extends Message {
    public static final String DEFAULT_MESSAGE = "";
    public static final String DEFAULT_USERCONTACT = "";
    private static final long serialVersionUID = 0L;

    /**
     * The field shares its name with the builder constructor's parameter, which makes the copy
     * constructor below read oddly.
     */
    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String message;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String usercontact;

    public UserFeedbackReq(String message, String usercontact) {
        this.message = message;
        this.usercontact = usercontact;
    }

    private UserFeedbackReq(Builder builder) {
        this(builder.message, builder.usercontact);
        setBuilder(builder);
    }

    @Override
    public final boolean equals(Object other) {
        boolean equal = true;
        if (other == this) {
            return true;
        }
        if (!(other instanceof UserFeedbackReq)) {
            return false;
        }
        UserFeedbackReq o = (UserFeedbackReq) other;
        // The two strings must match on content; null on both sides counts as equal.
        if (!(equals(this.message, o.message) && equals(this.usercontact, o.usercontact))) {
            equal = false;
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            int i;
            // The message text is multiplied by 37 before usercontact is added, so swapping the
            // two strings usually changes the hash.
            int hashCode = (this.message != null ? this.message.hashCode() : 0) * 37;
            if (this.usercontact != null) {
                i = this.usercontact.hashCode();
            } else {
                i = 0;
            }
            // Example: message "a" with no usercontact gives 97*37 + 0 = 3589; with both null the
            // result is 0 and nothing is cached.
            result = hashCode + i;
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserFeedbackReq> {
        public String message;
        public String usercontact;

        public Builder() {
        }

        /**
         * Here message is the source object, so message.message reads its text field; a null
         * source leaves both strings null.
         */
        public Builder(UserFeedbackReq message) {
            super(message);
            if (message != null) {
                this.message = message.message;
                this.usercontact = message.usercontact;
            }
        }

        public final Builder message(String message) {
            this.message = message;
            return this;
        }

        public final Builder usercontact(String usercontact) {
            this.usercontact = usercontact;
            return this;
        }

        @Override
        public final UserFeedbackReq build() {
            // Neither field is REQUIRED, so build never throws and may produce a message with both
            // strings null.
            return new UserFeedbackReq(this);
        }
    }
}
