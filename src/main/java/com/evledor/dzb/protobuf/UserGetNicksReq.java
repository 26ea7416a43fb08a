/*
 * Immutable Wire message holding a repeated UINT32 list of uids, set through the public
 * constructor or the nested Builder. It has no required fields, so build never checks any. The
 * list goes through immutableCopyOf on construction and through checkForNulls in the Builder
 * setter.
 */
package com.evledor.dzb.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REPEATED;

public final class UserGetNicksReq extends Message {
    public static final List<Integer> DEFAULT_UIDS = Collections.emptyList();
    private static final long serialVersionUID = 0L;
    /**
     * Each uint32 is held in a signed Integer, so uids above 2147483647 appear negative.
     */
    @ProtoField(label = REPEATED, tag = 1, type = UINT32)
    public final List<Integer> uids;

    public UserGetNicksReq(List<Integer> uids) {
        this.uids = immutableCopyOf(uids);
    }

    private UserGetNicksReq(Builder builder) {
        this(builder.uids);
        setBuilder(builder);
    }

    public final boolean equals(Object object) {
        if (object == this) return true;
        if (!(object instanceof UserGetNicksReq)) return false;
        UserGetNicksReq o = (UserGetNicksReq) object;
        // Order matters here: [1, 2] and [2, 1] are unequal.
        return equals(this.uids, o.uids);
    }

    public final int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Example: uids [5] hash to 31 * 1 + 5 = 36, while null and an empty list both give 1.
            result = uids != null ? uids.hashCode() : 1;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserGetNicksReq> {
        public List<Integer> uids;

        public Builder() {
        }

        public Builder(UserGetNicksReq message) {
            super(message);
            if (message == null) return;
            this.uids = copyOf(message.uids);
        }

        public final Builder uids(List<Integer> uids) {
            this.uids = checkForNulls(uids);
            return this;
        }

        public final UserGetNicksReq build() {
            return new UserGetNicksReq(this);
        }
    }
}
