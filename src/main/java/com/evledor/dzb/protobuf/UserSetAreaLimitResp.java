/*
 * Wraps a reply that has a REQUIRED BOOL islimit and an optional UINT32 leftcount, as an immutable
 * Wire message. The nested Builder collects both values, and build() checks only that islimit is
 * set. equals and the cached hash compare both fields.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserSetAreaLimitResp extends Message {

    private static final long serialVersionUID = 0L;
    public static final Boolean DEFAULT_ISLIMIT = false;
    public static final Integer DEFAULT_LEFTCOUNT = 0;

    @ProtoField(tag = 1, label = Message.Label.REQUIRED, type = Message.Datatype.BOOL)
    public final Boolean islimit;

    /**
     * This field is optional, so it may be null in a valid message; the default 0 is not filled in
     * for it.
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final Integer leftcount;

    public UserSetAreaLimitResp(Boolean islimit, Integer leftcount) {
        this.islimit = islimit;
        this.leftcount = leftcount;
    }

    private UserSetAreaLimitResp(Builder builder) {
        this(builder.islimit, builder.leftcount);
        setBuilder(builder);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof UserSetAreaLimitResp)) return false;
        UserSetAreaLimitResp o = (UserSetAreaLimitResp) obj;
        return equals(islimit, o.islimit)
                && equals(leftcount, o.leftcount);
    }

    @Override
    public final int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Boolean true hashes to 1231, so islimit=true with leftcount=3 gives 1231*37+3 =
            // 45550.
            result = (islimit != null ? islimit.hashCode() : 0);
            result = result * 37 + (leftcount != null ? leftcount.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserSetAreaLimitResp> {

        public Boolean islimit;
        public Integer leftcount;

        public Builder() {
        }

        public Builder(UserSetAreaLimitResp message) {
            super(message);
            if (message == null) return;
            this.islimit = message.islimit;
            this.leftcount = message.leftcount;
        }

        public final Builder islimit(Boolean islimit) {
            this.islimit = islimit;
            return this;
        }

        public final Builder leftcount(Integer leftcount) {
            this.leftcount = leftcount;
            return this;
        }

        @Override
        public final UserSetAreaLimitResp build() {
            // Only islimit is required, so a builder with just leftcount set throws here.
            checkRequiredFields();
            return new UserSetAreaLimitResp(this);
        }
    }
}
